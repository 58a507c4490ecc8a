/*
 * Holds a package name and network state, both starting as empty strings.
 */
package mobi.melvono.nad.dsp.bean;

public class AndroidBean {

    public String packageName;
    public String networkState;

    public AndroidBean() {
        packageName = "";
        networkState = "";
    }

}
