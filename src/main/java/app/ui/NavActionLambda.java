/*
 * Puts many small lambda bodies into one Function1 class, choosing the body by the kind number
 * fixed at construction. Kinds 0 to 4 configure navigation builders: popUpTo inclusiveness,
 * argument types and navigate options. Kinds 5 to 10 are character tests whose Boolean result is
 * returned after the switch. The remaining kinds pick a device profile, find a context element,
 * set semantics or keyframes, or do nothing. Each branch casts item to the type its caller
 * supplies, so passing the wrong type throws ClassCastException.
 */
package app.ui;

import android.content.Context;

import animation.KeyframesConfig;

import context.ContextElement;

import coroutine.DispatcherElement;

import defaults.DefaultLocals;

import device.DeviceProfile;
import device.TouchProfile;
import device.TvProfile;

import easing.Easings;

import filter.FilterTarget;

import layout.LayoutReceiver;

import navigation.ArgumentBuilder;
import navigation.ArgumentType;
import navigation.ArgumentTypes;
import navigation.NavOptionsSpec;
import navigation.PopUpOptions;

import platform.PlatformLocals;

import reflect.PropertyRef;

import runtime.ComposeRuntime;
import runtime.LocalScope;
import runtime.LocalValue;
import runtime.ProvidedLocal;

import semantics.SemanticsHelpers;
import semantics.SemanticsKey;
import semantics.SemanticsKeys;
import semantics.SemanticsReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavActionLambda implements Function1<Object, Object> {
    /**
     * Branches 0 to 18 are explicit, and any other value, including a negative one, falls to the
     * default branch.
     */
    public final int kind;

    public NavActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        // Set only by kinds 5 to 10, which break out of the switch. Every other kind returns from
        // inside its own case.
        boolean isUpperCase;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                PopUpOptions navigateTo = (PopUpOptions)((PopUpOptions)item);
                Intrinsics.checkNotNullParameter(navigateTo, "$this$popUpTo");
                // Kind 0 marks popUpTo as inclusive, and kind 3 clears the flag.
                navigateTo.inclusive = true;
                return unit;
            }
            case 1: {
                ArgumentBuilder arg = (ArgumentBuilder)((ArgumentBuilder)item);
                Intrinsics.checkNotNullParameter(arg, "$this$navArgument");
                ArgumentType arg2 = ArgumentTypes.ID;
                // Writes the type into the nested builder of the argument. AppNavGraph uses this
                // kind for series_detail's itemId.
                arg.builder.type = arg2;
                return unit;
            }
            case 2: {
                ArgumentBuilder arg = (ArgumentBuilder)((ArgumentBuilder)item);
                Intrinsics.checkNotNullParameter(arg, "$this$navArgument");
                ArgumentType arg2 = ArgumentTypes.FLAG;
                arg.builder.type = arg2;
                return unit;
            }
            case 3: {
                PopUpOptions navigateTo = (PopUpOptions)((PopUpOptions)item);
                Intrinsics.checkNotNullParameter(navigateTo, "$this$popUpTo");
                navigateTo.inclusive = false;
                return unit;
            }
            case 4: {
                NavOptionsSpec navigate = (NavOptionsSpec)((NavOptionsSpec)item);
                Intrinsics.checkNotNullParameter(navigate, "$this$navigate");
                // A kind-3 lambda is created so popUpTo("home") runs with inclusive false.
                // singleTop is then set on the same options.
                NavActionLambda navigationAction = new NavActionLambda(3);
                navigate.popUpTo("home", navigationAction);
                navigate.singleTop = true;
                return unit;
            }
            case 5:
                // Kinds 5 and 6 both test for '-'. Kinds 8 and 9 both test for ':'.
                isUpperCase = ((Character)((Character)item)).charValue() == '-';
                break;
            case 6:
                isUpperCase = ((Character)((Character)item)).charValue() == '-';
                break;
            case 7: {
                char ch = (Character)((Character)item);
                // Either case of the letter matches, so 'T' and 't' both return true.
                isUpperCase = (ch == 'T' || ch == 't');
                break;
            }
            case 8:
                isUpperCase = ((Character)((Character)item)).charValue() == ':';
                break;
            case 9:
                isUpperCase = ((Character)((Character)item)).charValue() == ':';
                break;
            case 10: {
                char ch = (Character)((Character)item);
                // ':' comes right after '9' in character order, so this accepts '0' through '9'.
                // For example, '7' gives true and ':' gives false.
                isUpperCase = ('0' <= ch && ch < ':');
                break;
            }
            case 11: {
                LocalScope scope = (LocalScope)((LocalScope)item);
                ProvidedLocal contextLocal = PlatformLocals.CONTEXT;
                // Reads the Android Context provided to the composition through
                // PlatformLocals.CONTEXT. The cast below fails if the value is not a Context.
                Object contextValue = ComposeRuntime.readLocal(scope, contextLocal);
                Object tVMode;
                // Leanback support marks a TV device.
                if (!((Context)contextValue).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    DeviceProfile.COMPANION.getClass();
                    tVMode = TouchProfile.DEFAULT;
                } else {
                    tVMode = TvProfile.DEFAULT;
                }
                return tVMode;
            }
            case 12: {
                FilterTarget target = (FilterTarget)((FilterTarget)item);
                // Accepts any target.
                return Boolean.valueOf(true);
            }
            case 13: {
                Number value = (Float)((Float)item);
                value.floatValue();
                return unit;
            }
            case 14: {
                ContextElement instance = (ContextElement)((ContextElement)item);
                Object result;
                // Works as a typed lookup: the element comes back only if it is a
                // DispatcherElement, otherwise the result is null.
                if (!(instance instanceof DispatcherElement)) {
                    result = null;
                } else {
                    result = (DispatcherElement)instance;
                }
                return result;
            }
            case 15:
                SemanticsHelpers.configure((SemanticsReceiver)((SemanticsReceiver)item), 0);
                return unit;
            case 16: {
                SemanticsReceiver receiver = (SemanticsReceiver)((SemanticsReceiver)item);
                return unit;
            }
            case 17: {
                KeyframesConfig keyframesBuilder = (KeyframesConfig)((KeyframesConfig)item);
                // Four 90-degree steps each take 300 ms, then hold for 1200 ms. For example, 90 is
                // reached at 300 and held to 1500, and 360 is reached at 4800 and held to 6000.
                // That gives 4 × 1500 = 6000 ms in total. Only the first keyframe sets an explicit
                // easing.
                keyframesBuilder.durationMillis = 6000;
                keyframesBuilder.at(Float.valueOf(90.0f), 300).easing = Easings.DEFAULT;
                keyframesBuilder.at(Float.valueOf(90.0f), 1500);
                keyframesBuilder.at(Float.valueOf(180.0f), 1800);
                keyframesBuilder.at(Float.valueOf(180.0f), 3000);
                keyframesBuilder.at(Float.valueOf(270.0f), 3300);
                keyframesBuilder.at(Float.valueOf(270.0f), 4500);
                keyframesBuilder.at(Float.valueOf(360.0f), 4800);
                keyframesBuilder.at(Float.valueOf(360.0f), 6000);
                return unit;
            }
            case 18: {
                SemanticsReceiver builder = (SemanticsReceiver)((SemanticsReceiver)item);
                PropertyRef[] properties = SemanticsHelpers.PROPERTIES;
                SemanticsKey flagKey = SemanticsKeys.FLAG;
                PropertyRef property = SemanticsHelpers.PROPERTIES[5];
                // Sets the semantics FLAG key to true on the receiver.
                builder.set(flagKey, Boolean.valueOf(true));
                return unit;
            }
            default: {
                LayoutReceiver receiver = (LayoutReceiver)((LayoutReceiver)item);
                LocalValue settings = DefaultLocals.VALUE;
                return unit;
            }
        }
        // Boxes the character-test result for kinds 5 to 10.
        return Boolean.valueOf(isUpperCase);
    }
}
