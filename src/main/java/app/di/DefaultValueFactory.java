/*
 * Returns a default value chosen by an index fixed at construction, each time it is invoked as a
 * no-argument function. Depending on the index, a call throws, returns null, returns a Boolean
 * constant, returns what a static field holds, or builds a new object. Whether two calls on one
 * factory share a result therefore depends on the branch taken.
 */
package app.di;

import b1.z_2;

import c1.e3_2;
import c1.g0_2;

import o2.m_2;

import z0.i_2;
import z0.j0_2;
import z0.j2_2;
import z0.k0_2;
import z0.l1_2;
import z0.n0_2;
import z0.q1_2;
import z0.u_2;
import z0.v_2;
import z0.y_2;
import kotlin.jvm.functions.Function0;

public final class DefaultValueFactory implements Function0<Object> {
    /**
     * Never changes after construction. Values 0 to 12 pick a specific branch, and every other
     * value, negatives included, reaches the default branch.
     */
    public final int index;

    /**
     * Accepts any int without checking it, so an unexpected index only shows up when invoke runs
     * and returns a new j2_2.
     */
    public DefaultValueFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Index 0 never yields a value: each call throws IllegalStateException with the
            // message below.
            case 0:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            // Index 1 yields null, so callers of this branch must accept a null default.
            case 1:
                g0_2 value = y4.a_2.a;
                return null;
            case 2:
                float value2 = i_2.a;
                return y_2.a;
            // Index 3 builds a new u_2 on every call from 47 static longs of b1.e_2, passed as 48
            // arguments. The argument order differs from the order of the numbered locals, so
            // match positions against the u_2 constructor, not against the variable numbers, when
            // editing.
            case 3:
                long color1 = b1.e_2.z;
                long color2 = b1.e_2.j;
                long color3 = b1.e_2.A;
                long color4 = b1.e_2.k;
                long color5 = b1.e_2.e;
                long color6 = b1.e_2.E;
                long color7 = b1.e_2.n;
                long color8 = b1.e_2.F;
                long color9 = b1.e_2.o;
                long color10 = b1.e_2.R;
                long color11 = b1.e_2.t;
                long color12 = b1.e_2.S;
                long color13 = b1.e_2.u;
                long color14 = b1.e_2.a;
                long color15 = b1.e_2.g;
                long color16 = b1.e_2.I;
                long color17 = b1.e_2.r;
                long color18 = b1.e_2.Q;
                long color19 = b1.e_2.s;
                long color20 = b1.e_2.f;
                long color21 = b1.e_2.d;
                long color22 = b1.e_2.b;
                long color23 = b1.e_2.h;
                long color24 = b1.e_2.c;
                long color25 = b1.e_2.i;
                long color26 = b1.e_2.x;
                long color27 = b1.e_2.y;
                long color28 = b1.e_2.D;
                long color29 = b1.e_2.J;
                long color30 = b1.e_2.K;
                long color31 = b1.e_2.L;
                long color32 = b1.e_2.M;
                long color33 = b1.e_2.N;
                long color34 = b1.e_2.O;
                long color35 = b1.e_2.P;
                long color36 = b1.e_2.B;
                long color37 = b1.e_2.C;
                long color38 = b1.e_2.l;
                long color39 = b1.e_2.m;
                long color40 = b1.e_2.G;
                long color41 = b1.e_2.H;
                long color42 = b1.e_2.p;
                long color43 = b1.e_2.q;
                long color44 = b1.e_2.T;
                long color45 = b1.e_2.U;
                long color46 = b1.e_2.v;
                long color47 = b1.e_2.w;
                // The first color is passed again as the twentieth argument.
                return new u_2(color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12, color13, color14, color15, color16, color17, color18, color19, color1, color20, color21, color22, color23, color24, color25, color26, color27, color28, color29, color35, color30, color31, color32, color33, color34, color36, color37, color38, color39, color40, color41, color42, color43, color44, color45, color46, color47);
            // Indexes 4 and 5 both yield Boolean.TRUE, while index 7 yields Boolean.FALSE.
            case 4:
                e3_2 value3 = v_2.a;
                return Boolean.TRUE;
            case 5:
                m_2 value4 = j0_2.a;
                return Boolean.TRUE;
            // Indexes 6 and 11 each build a new n3.i_2, with 48 and 0 respectively, so two calls
            // never share an instance.
            case 6:
                return new n3.i_2(48);
            case 7:
                e3_2 value5 = k0_2.a;
                return Boolean.FALSE;
            // Indexes 8 and 12, like index 2, return whatever their static field holds at call
            // time rather than a new object. Indexes 9, 10 and the default allocate a new instance
            // on each call.
            case 8:
                return n0_2.a;
            case 9:
                return new l1_2();
            case 10:
                return new q1_2();
            case 11:
                return new n3.i_2(0);
            case 12:
                return z_2.a;
            default:
                return new j2_2();
        }
    }
}
