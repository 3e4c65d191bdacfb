// Stand-in for the mobile ads SDK: the ads client that native loaders are built through.
package h6;

public class wo {
}
