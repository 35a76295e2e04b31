package evriro.gsqlparser;

/** Base of the iterate(...) visitors that statements accept. */
public abstract class TVisitorAbs {
}
