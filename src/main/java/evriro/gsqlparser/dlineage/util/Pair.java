/*
 * Groups two public values with value equality, so a pair can serve as a map key or set element.
 */
package evriro.gsqlparser.dlineage.util;

import java.util.Objects;

/** Two values; equal when both parts are equal. */
public class Pair<A, B> {
    public A first;
    public B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets either part be null. Because generics are erased, pairs declared
        // with different type parameters still compare equal when their parts are equal.
        return o instanceof Pair && Objects.equals(first, ((Pair<?, ?>) o).first)
                && Objects.equals(second, ((Pair<?, ?>) o).second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "[" + first + "," + second + "]";
    }
}
