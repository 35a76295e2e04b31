package evriro.gsqlparser.dlineage.util;

import java.util.Objects;

/**
 * Three values. As a position it is (line, column, input), and toString gives the coordinate text
 * {@code [line,col,input]}.
 */
public class Pair3<A, B, C> {
    public A first;
    public B second;
    public C third;

    public Pair3(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair3)) return false;
        Pair3<?, ?, ?> p = (Pair3<?, ?, ?>) o;
        return Objects.equals(first, p.first) && Objects.equals(second, p.second) && Objects.equals(third, p.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "[" + first + "," + second + "," + third + "]";
    }
}
