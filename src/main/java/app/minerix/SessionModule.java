/*
 * Declares a component bound to the given AppCore that has no behaviour beyond what AppComponent
 * provides.
 */
package app.minerix;

public final class SessionModule extends app.minerix.AppComponent
{

	public SessionModule(AppCore appCore)
	{
		super(appCore);
	}
}
