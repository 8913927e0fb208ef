/*
 * Composable content for one of two account detail pieces, chosen by which constructor built it.
 * Variant 0 emits a row with an "ID: " label followed by the user id. Variant 1 emits a single
 * padded "CREDITS: " text with the account's credits. In both, the size field fills the third
 * TextWidget.text argument, which variant 0 fills from Colors.withAlpha. When the composer decides
 * not to execute, the group is skipped.
 */
package app.ui.screen;

import com.example.jellyclient2025.api.UserAccountResponse;

import font.TextWeight;
import graphics.Colors;
import layout.Arrangements;
import layout.PaddingModifiers;
import layout.RowPolicies;
import layout.RowPolicy;
import material.TextWidget;
import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetters;
import runtime.ComposeUtils;
import runtime.LocalsMap;
import runtime.UiComposer;
import runtime.UiComposerImpl;
import ui.Alignments;
import ui.ModifierMaterializer;
import ui.ModifierRoot;
import ui.UiModifier;
import ui.VerticalAlignment;
import units.TextUnits;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserAccountInfo implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Passed to TextWidget.text in the same slot variant 0 fills from Colors.withAlpha, so it is
     * used as a colour value there.
     */
    public final long size;
    public final UserAccountResponse account;

    public UserAccountInfo(UserAccountResponse account, long size) {
        // Argument order selects the variant: (account, size) gives 1, and (size, account) gives
        // 0.
        this.variant = 1;
        this.account = account;
        this.size = size;
    }

    public UserAccountInfo(long size, UserAccountResponse account) {
        this.variant = 0;
        this.size = size;
        this.account = account;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {

            case 0:
                UiComposer uiComposer = (UiComposer) composer;
                int intFlags = ((Integer)flags).intValue();
                // Example: flags 2 gives (2 & 3) == 2, so false is passed; flags 3 gives true.
                // Both this and the low bit go to shouldExecute.
                boolean needJaCall = (intFlags & 3) != 2;

                UiComposerImpl composerImpl = (UiComposerImpl) uiComposer;
                // When shouldExecute is false, nothing is emitted and skipToGroupEnd skips this
                // group's content.
                if (composerImpl.shouldExecute(intFlags & 1, needJaCall)) {

                    UiModifier modifier =
                        PaddingModifiers.padding(ModifierRoot.INSTANCE, 10, 2);

                    VerticalAlignment align = Alignments.CENTER_VERTICAL;

                    // Children are laid out from the start and centred vertically inside the row.
                    RowPolicy alignInfo =
                        RowPolicies.rowPolicy(Arrangements.START, align, composerImpl, 48);

                    int offset = Long.hashCode(composerImpl.compoundKeyHash);
                    LocalsMap nodeId = composerImpl.currentLocals();

                    UiModifier finalModifier =
                        ModifierMaterializer.materialize(composerImpl, modifier);

                    NodeCompanion nodeCompanion = NodeCompanion.INSTANCE;
                    nodeCompanion.getClass();

                    NodeFactory applier = NodeSetters.FACTORY;

                    composerImpl.startReusableNode();

                    // On first insertion the row node is created from the factory; on later passes
                    // the existing node is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(applier);
                    } else {
                        composerImpl.useNode();
                    }

                    // Layout policy, locals, key hash, init and modifier are applied to the node
                    // before its children are emitted.
                    ComposeUtils.setProperty(composerImpl, alignInfo, NodeSetters.SET_POLICY);
                    ComposeUtils.setProperty(composerImpl, nodeId, NodeSetters.SET_LOCALS);
                    ComposeUtils.setHash(composerImpl, offset, NodeSetters.SET_HASH);
                    ComposeUtils.setInit(composerImpl, NodeSetters.SET_INIT);
                    ComposeUtils.setProperty(composerImpl, finalModifier, NodeSetters.SET_MODIFIER);

                    // The label's colour comes from size at 80% alpha and its size is 12 sp; the
                    // value below uses 14 sp and Colors.BASE at 90% alpha.
                    TextWidget.text(
                        "ID: ",
                        null,
                        Colors.withAlpha(this.size, 0.8F),
                        TextUnits.sp(12),
                        TextWeight.LABEL,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        1597446,
                        0,
                        262058
                    );

                    TextWidget.text(
                        String.valueOf(this.account.getUserid()),
                        null,
                        Colors.withAlpha(Colors.BASE, 0.9F),
                        TextUnits.sp(14),
                        TextWeight.VALUE,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        1597824,
                        0,
                        262058
                    );

                    // Closes the row node opened by startReusableNode; both texts above become its
                    // children.
                    composerImpl.endNode(true);

                } else {
                    composerImpl.skipToGroupEnd();
                }

                return Unit.INSTANCE;

            default:

                UiComposer uiComposer2 = (UiComposer) composer;
                int intFlags2 = ((Integer)flags).intValue();

                boolean needJaCall2 = (intFlags2 & 3) != 2;

                UiComposerImpl composerImpl2 = (UiComposerImpl) uiComposer2;
                if (composerImpl2.shouldExecute(intFlags2 & 1, needJaCall2)) {

                    String creditsText =
                        "CREDITS: " + this.account.getCredits();

                    long fontSize =
                        TextUnits.sp(11);

                    TextWeight weight =
                        TextWeight.LABEL;

                    UiModifier padding =
                        PaddingModifiers.padding(ModifierRoot.INSTANCE, 8, 2);

                    // Unlike variant 0, no row node is opened here; the padding goes straight on
                    // the single text.
                    TextWidget.text(
                        creditsText,
                        padding,
                        this.size,
                        fontSize,
                        weight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl2,
                        1597488,
                        0,
                        262056
                    );

                } else {
                    composerImpl2.skipToGroupEnd();
                }

                return Unit.INSTANCE;
        }
    }
}
