// Stand-in for the mobile ads SDK: the client native loaders are built through.
package h6;

public class wo {}
