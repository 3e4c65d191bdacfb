// Stand-in for the mobile ads SDK: makes mediation adapters (none here).
package ads;

public class AdapterCreator {}
