// Stand-in for androidx.navigation NavType: turns a route's text into the argument's value.
package navigation;

public interface ArgumentType {
    Object parse(String value);
}
