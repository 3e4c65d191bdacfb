// Stand-in for the mobile ads SDK: the client native loaders are built through.
package ads;

public class AdClient {}
