// Stand-in for the mobile ads SDK: the adapter creator of native loaders.
package h6;

public class l20 {}
