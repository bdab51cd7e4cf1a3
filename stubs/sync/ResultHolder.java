/** Stand-in for the analytics SDK's result holder: takes the record a sender kept. */
package sync;

public class ResultHolder {

    public String[] result = null;
}
