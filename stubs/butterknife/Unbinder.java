// Stand-in for butterknife's Unbinder (runtime of com.jakewharton:butterknife).
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = () -> { };
}
