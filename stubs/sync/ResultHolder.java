/** Stand-in for the analytics SDK's result holder, which the app creates and never reads. */
package sync;

public class ResultHolder {
}
