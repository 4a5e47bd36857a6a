// Stand-in for injection.Injector (no such library is served): a marker interface for the hand-written injectors.
package injection;

public interface Injector<T> {
}
