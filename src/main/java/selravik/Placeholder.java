/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package selravik;

public final class Placeholder
{

    public Placeholder()
    {
    }
}
