// Stand-in for androidx.navigation NavType.StringType (ID) and NavType.BoolType (FLAG).
package navigation;

public final class ArgumentTypes {
    public static final ArgumentType ID = value -> value;
    public static final ArgumentType FLAG = Boolean::parseBoolean;
}
