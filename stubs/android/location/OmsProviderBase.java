/*
 * Stand-in helper for the OMS location device (see oms.location): Android's LocationProvider has
 * only a package-private constructor, so the OMS agps provider stand-in extends it through this
 * class in the same package.
 */
package android.location;

public class OmsProviderBase extends LocationProvider {
    protected OmsProviderBase(String name) {
        super(name, null);
    }
}
