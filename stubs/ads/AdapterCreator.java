// Stand-in for the mobile ads SDK: makes mediation adapters for the SDK and its native loaders (none here).
package ads;

public class AdapterCreator {}
