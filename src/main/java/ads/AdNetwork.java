/*
 * Immutable pair of an ad network name and a priority, plus a case-insensitive check of a name
 * against the fixed NETWORKS list.
 */
package ads;

public final class AdNetwork {

    public final String name;
    public final int priority;
    
    public AdNetwork(String name, int priority) {
        this.name = name;
        this.priority = priority;       
    }
	
    public static final String[] NETWORKS = {"admob", "unity", "ralrodex"};
    
    public static boolean isKnownNetwork(String networkName) {
        // A null networkName throws NullPointerException. Case is ignored, so "AdMob" counts as
        // known.
        for (int i=0;i<NETWORKS.length;++i) if (networkName.equalsIgnoreCase(NETWORKS[i])) return true;     
        return false;
    }

    @Override
    public final String toString() {
        return "AdNetwork [name=" + name + ", priority=" + priority + "]";
    }

}
