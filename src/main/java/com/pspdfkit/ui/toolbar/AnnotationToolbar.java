package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.pspdfkit.document.sharing.SoundAnnotationSharing;
import com.pspdfkit.internal.AnnotationSharingHelper;
import com.pspdfkit.internal.AnnotationUtils;
import com.pspdfkit.internal.ColorPickerIcons;
import com.pspdfkit.internal.LocalizationUtils;
import com.pspdfkit.internal.Modules;
import com.pspdfkit.internal.PasteManager;
import com.pspdfkit.internal.UndoRedoDrawable;
import com.pspdfkit.ui.PdfFragment;

import java.util.ArrayList;
import java.util.List;

import resources.Attrs;
import resources.Drawables;
import resources.Ids;
import resources.Strings;
import resources.Styleables;

import annotations.AnnotationManager;
import annotations.AnnotationType;
import annotations.Annotation;
import annotations.FileAnnotation;
import annotations.NoteAnnotation;
import annotations.SoundAnnotation;
import annotations.StampAnnotation;
import configuration.AnnotationConfiguration;
import controllers.AnnotationEditingController;
import drawables.DrawableLoader;
import features.ShareFeature;
import grouping.AnnotationToolbarGroupingRule;
import modes.ModeListeners;
import permissions.DocumentPermissions;
import properties.AnnotationProperty;
import undo.OnUndoHistoryChangeListener;
import undo.UndoManager;

/**
 * The annotation toolbar displayed while an annotation is selected on a PDF page.
 *
 * <p>This toolbar displays all possible actions on the currently selected annotation as
 * menu items. Some actions would only be visible if supported given the selected annotation.</p>
 *
 * <p>To manually bind and unbind the toolbar to a particular controller, {@link #bindController(AnnotationEditingController)}
 * and {@link #unbindController()} should be used.</p>
 */
public class AnnotationToolbar extends ToolbarBase<AnnotationEditingController> implements AnnotationManager.AnnotationUpdateListener, ModeListeners.OnAnnotationEditingModeChangeListener, OnUndoHistoryChangeListener {

    private static final int[] styleableAttrs = Styleables.annotationToolbar;
    private static final int defaultStyleRes = Attrs.annotationToolbarStyle;

    /** Color used for the menu icons. */
    @ColorInt
    private int iconColor;

    /** Color used for activated menu icons. */
    @ColorInt
    private int activatedIconColor;

    /** Icon used on the 'Note' button. */
    @DrawableRes
    private int noteIconRes;

    /** Icon used on the 'Delete' button. */
    @DrawableRes
    private int deleteIconRes;

    /** Icon used on the 'Share' button. */
    @DrawableRes
    private int shareIconRes;

    /** Icon used on the 'Inspector' button. */
    @DrawableRes
    private int inspectorIconRes;

    /** Icon used on the 'Instant Comments' button. */
    @DrawableRes
    private int instantCommentsIconRes;

    /** Icon used on the 'Copy' button. */
    @DrawableRes
    private int copyIconRes;

    /** Icon used on the 'Paste' button. */
    @DrawableRes
    private int pasteIconRes;

    /** Icon used on the 'Undo' button. */
    @DrawableRes
    private int undoIconRes;

    /** Icon used on the 'Redo' button. */
    @DrawableRes
    private int redoIconRes;

    /** Icon used on the 'Play' button. */
    @DrawableRes
    private int playIconRes;

    /** Icon used on the 'Record' button. */
    @DrawableRes
    private int recordIconRes;

    /**
     * Null before bindController and after unbindController; every method that reads it checks for
     * null first.
     */
    @SuppressWarnings("NullableProblems")
    AnnotationEditingController controller;

    @Nullable
    private UndoManager undoManager;

    @Nullable
    private AnnotationSharingHelper sharingHelper;

    @Nullable
    private UndoRedoDrawable undoRedoHelper;

    /**
     * Builds the toolbar with no XML attributes and no default style attribute; styling is read
     * from the theme.
     */
    public AnnotationToolbar(@NonNull final Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Adds undo/redo buttons to the menu item list.
     *
     * @param configuration AnnotationConfiguration to check if undo/redo is enabled.
     * @param menuItems     The list of menu items to add to.
     */
    private void addUndoRedoItems(@NonNull Context context, @Nullable AnnotationConfiguration configuration, List<ToolbarMenuItem> menuItems) {
        // A null configuration counts as everything enabled. Only an explicit undo-disabled
        // configuration removes all undo/redo items, the toggle included. If redo alone is
        // disabled, the undo item and the toggle are still added.
        if (configuration != null && !configuration.isUndoEnabled()) {
            return;
        }
        ToolbarMenuItem.MenuItemAlignment alignment = ToolbarMenuItem.MenuItemAlignment.END;
        final int undoId = Ids.itemUndo;
        final int redoId = Ids.itemRedo;

        final Drawable undoDrawable = DrawableLoader.getDrawable(context, undoIconRes);

        ToolbarMenuItem undoItem = ToolbarMenuItem.createItem(context, undoId, undoDrawable,
            LocalizationUtils.getString(context, Strings.labelUndo, null), iconColor, activatedIconColor, alignment, false);
        menuItems.add(undoItem);

        if (configuration == null || configuration.isRedoEnabled()) {
            final Drawable redoDrawable = DrawableLoader.getDrawable(context, redoIconRes);
            menuItems.add(ToolbarMenuItem.createItem(context, redoId, redoDrawable,
                LocalizationUtils.getString(context, Strings.labelRedo, null), iconColor, activatedIconColor, alignment, false));
        }

        // Add undo/redo toggle item.
        final int toggleId = Ids.itemUndoRedo;
        undoRedoHelper = new UndoRedoDrawable(context, configuration == null || configuration.isUndoEnabled(),
            configuration == null || configuration.isRedoEnabled(), undoIconRes, redoIconRes);
        // This sub item reuses the undo id instead of the toggle id, so a click routed through it
        // runs the undo branch in onMenuItemClicked.
        ToolbarMenuItem subItem = ToolbarMenuItem.createItem(context, undoId, undoRedoHelper,
            LocalizationUtils.getString(context, Strings.labelUndo, null), iconColor, activatedIconColor, alignment, false);
        ToolbarMenuItem undoRedoMenuItem = ToolbarMenuItem.createSubmenuItem(toggleId, alignment, false, new ArrayList<>(), subItem);
        // The toggle acts as a direct button. It does not open its submenu on click, and its
        // submenu is not closed after one of its items is clicked.
        undoRedoMenuItem.setOpenSubmenuOnClick(false);
        undoRedoMenuItem.setCloseSubmenuOnItemClick(false);
        menuItems.add(undoRedoMenuItem);

        // This has no effect until an undo manager is attached, so item states fall back to their
        // creation defaults.
        updateUndoRedoState();
    }

    /**
     * Recreates the menu for the current controller.
     */
    private void refreshMenu() {
        // Items must be set before their states are updated, because the update methods look items
        // up by id and skip any they cannot find.
        if (controller == null) {
            return;
        }
        setMenuItems(buildMenuItems(controller));
        updateItemStates();
        updateUndoRedoState();
        updateMenuItemViews();
    }

    private void attachUndoManager() {
        if (controller == null) {
            return;
        }

        // An undo manager is attached only when the fragment configuration enables undo. Otherwise
        // it stays null, and undo/redo clicks do nothing.
        PdfFragment pdfFragment = controller.getFragment();
        if (pdfFragment.getConfiguration().isUndoEnabled()) {
            this.undoManager = pdfFragment.getUndoManager();
            undoManager.addOnUndoHistoryChangeListener(this);
        }
    }

    /**
     * Note annotations always open the editor, whatever onEdit is. For other types, true opens the
     * editor and false toggles the inspector. The picker and note items pass false; the inspector
     * item passes true.
     */
    private void openAnnotationEditor(boolean onEdit) {
        if (controller == null) {
            return;
        }
        Annotation annotation = controller.getCurrentlySelectedAnnotation();
        if (annotation == null) {
            return;
        }
        if (annotation.getType() == AnnotationType.NOTE) {
            NoteAnnotation note = (NoteAnnotation) annotation;
            controller.showAnnotationEditor(note);
        } else if (onEdit) {
            controller.showAnnotationEditor(annotation);
        } else {
            controller.toggleAnnotationInspector();
        }
    }

    /**
     * Builds the menu item list for the given annotation. These items depend on the
     * selected annotation.
     *
     * @param controller An instance of controller.
     * @return The list of menu items for the given annotation.
     */
    @NonNull
    private List<ToolbarMenuItem> buildMenuItems(@NonNull AnnotationEditingController controller) {
        final Context context = getContext();
        Annotation annotation = controller.getCurrentlySelectedAnnotation();
        PdfFragment pdfFragment = controller.getFragment();
        // The capacity is only an initial size. With no selection, the empty list leaves the
        // toolbar without menu items.
        final List<ToolbarMenuItem> menuItems = new ArrayList<>(4);
        if (annotation == null) {
            return menuItems;
        }
        AnnotationConfiguration configuration = controller.getConfiguration();
        // Instant comments hide the picker, share, delete, copy and duplicate items, and swap the
        // inspector or note icon and label for the instant comments ones.
        boolean hasInstantComments = annotation.getAccessor().hasInstantComments();
        // Undo/redo items come first in the list. File annotations get none.
        if (shouldAddEditItems()) {
            addUndoRedoItems(context, configuration, menuItems);
        }

        if (shouldShowInspector(pdfFragment, annotation)) {
            @DrawableRes final int iconRes;
            @StringRes final int labelRes;
            if (hasInstantComments) {
                iconRes = instantCommentsIconRes;
                labelRes = Strings.labelInstantComments;
            } else {
                iconRes = inspectorIconRes;
                labelRes = Strings.labelInspector;
            }
            ToolbarMenuItem inspectorItem = ToolbarMenuItem.createItem(context, Ids.itemInspector,
                DrawableLoader.getDrawable(context, iconRes),
                LocalizationUtils.getString(context, labelRes, null),
                iconColor, activatedIconColor, ToolbarMenuItem.MenuItemAlignment.END, false);
            inspectorItem.setDisplayOutsideOfSubmenuIfPossible(true);
            menuItems.add(inspectorItem);
        }

        // Note, sound and instant-comment annotations never get the color picker.
        if (!hasInstantComments && annotation.getType() != AnnotationType.NOTE && annotation.getType() != AnnotationType.SOUND) {
            ToolbarMenuItem pickerItem = ToolbarMenuItem.createItem(context, Ids.itemPicker,
                ColorPickerIcons.createIcon(context, iconColor, activatedIconColor),
                LocalizationUtils.getString(context, Strings.labelPicker, null),
                iconColor, activatedIconColor,
                ToolbarMenuItem.MenuItemAlignment.END, false);
            // The picker icon draws its own colors, and tinting would overwrite them.
            // updateItemStates later replaces the icon with one showing the annotation's color.
            pickerItem.setTintingEnabled(false);
            menuItems.add(pickerItem);
        }

        if (annotation.getType() == AnnotationType.NOTE) {
            @DrawableRes final int iconRes;
            @StringRes final int labelRes;
            if (hasInstantComments) {
                iconRes = instantCommentsIconRes;
                labelRes = Strings.labelInstantComments;
            } else {
                iconRes = noteIconRes;
                labelRes = Strings.labelNote;
            }
            menuItems.add(ToolbarMenuItem.createItem(context, Ids.itemNote,
                DrawableLoader.getDrawable(context, iconRes),
                LocalizationUtils.getString(context, labelRes, null),
                iconColor, activatedIconColor,
                ToolbarMenuItem.MenuItemAlignment.END, false));
        }

        if (annotation.getType() == AnnotationType.SOUND) {
            ToolbarMenuItem playButton = ToolbarMenuItem.createItem(context, Ids.itemPlay,
                DrawableLoader.getDrawable(context, playIconRes),
                LocalizationUtils.getString(context, Strings.labelPlay, null), iconColor, activatedIconColor,
                ToolbarMenuItem.MenuItemAlignment.END, false);
            playButton.setDisplayOutsideOfSubmenuIfPossible(true);
            menuItems.add(playButton);

            ToolbarMenuItem recordButton = ToolbarMenuItem.createItem(context, Ids.itemRecord,
                DrawableLoader.getDrawable(context, recordIconRes),
                LocalizationUtils.getString(context, Strings.labelRecord,null), iconColor, activatedIconColor,
                ToolbarMenuItem.MenuItemAlignment.END, false);
            recordButton.setDisplayOutsideOfSubmenuIfPossible(true);
            menuItems.add(recordButton);
        }

        // Visibility is decided only from share feature flags and the annotation type. The enabled
        // state set in updateItemStates comes from canShare, which also needs extract permission
        // and, for text, non-empty contents. So the button can appear disabled.
        if (!hasInstantComments && canShareAny()) {
            ToolbarMenuItem shareItem = ToolbarMenuItem.createItem(context, Ids.itemShare,
                DrawableLoader.getDrawable(context, shareIconRes),
                LocalizationUtils.getString(context, Strings.labelShare,null), iconColor, activatedIconColor,
                ToolbarMenuItem.MenuItemAlignment.END, false);
            shareItem.setDisplayOutsideOfSubmenuIfPossible(true);
            menuItems.add(shareItem);
        }

        // File annotations never get a delete item.
        if (!hasInstantComments && canDelete()) {
            ToolbarMenuItem deleteItem = ToolbarMenuItem.createItem(context, Ids.itemDelete,
                DrawableLoader.getDrawable(context, deleteIconRes),
                LocalizationUtils.getString(context, Strings.labelDelete, null),
                iconColor, activatedIconColor,
                ToolbarMenuItem.MenuItemAlignment.END, false);
            menuItems.add(deleteItem);
        }

        // Copy requires copy/paste to be enabled in the configuration and the selected annotation
        // to be copyable. Duplicate additionally requires the annotation to be neither locked nor
        // content-locked. Both are START aligned, unlike the other items.
        if (!hasInstantComments && canShowStampItem()) {
            final int copyId = Ids.itemCopy;
            ToolbarMenuItem copyItem = ToolbarMenuItem.createItem(context, copyId,
                DrawableLoader.getDrawable(context, copyIconRes),
                LocalizationUtils.getString(context, Strings.labelCopy,null),
                iconColor, activatedIconColor, ToolbarMenuItem.MenuItemAlignment.START, false);
            menuItems.add(copyItem);

            if (canShowDuplicateItem()) {
                final int duplicateId = Ids.itemDuplicate;
                // The duplicate item is drawn with the paste icon.
                ToolbarMenuItem duplicateItem = ToolbarMenuItem.createItem(context, duplicateId,
                    DrawableLoader.getDrawable(context, pasteIconRes),
                    LocalizationUtils.getString(context, Strings.labelDuplicate, null),
                    iconColor, activatedIconColor,
                    ToolbarMenuItem.MenuItemAlignment.START, false);
                menuItems.add(duplicateItem);
            }
        }

        return menuItems;
    }

    /**
     * Checks if the document can be extracted.
     *
     * @return {@code true} if the document is extractable, {@code false} otherwise.
     */
    private boolean canExtractDocument() {
        // Without a loaded document this returns false, which turns off every share path that
        // requires extraction.
        if (controller != null && controller.getFragment().getDocument() != null) {
            return controller.getFragment().getDocument().getPermissions().contains(DocumentPermissions.EXTRACT);
        }

        return false;
    }

    /**
     * Checks if the passed {@link ShareFeature} feature is enabled.
     *
     * @return {@code true} if the feature is enabled, {@code false} otherwise.
     */
    private boolean isFeatureEnabled(@NonNull final ShareFeature feature) {

        if (controller != null) {
            final PdfFragment pdfFragment = controller.getFragment();
            if (pdfFragment.getConfiguration().getEnabledShareFeatures().contains(feature)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Initializes the AnnotationToolbar by setting an initial color for all action items.
     *
     * @see #refreshMenu()
     */
    private void init(@NonNull Context context, AttributeSet attrs, int defaultStyle) {
        setId(Ids.annotationToolbar);

        // Colors must be loaded before they are applied to the close and drag buttons.
        loadStyleAttributes(context);
        closeButton.setIconColor(iconColor);
        setDragButtonColor(iconColor);
        setMenuItemGroupingRule(new AnnotationToolbarGroupingRule(getContext()));
    }

    /**
     * Loads style attributes.
     *
     * @param context Context.
     */
    private void loadStyleAttributes(@NonNull Context context) {
        // No AttributeSet is passed, so values come only from the style that the theme's
        // annotationToolbarStyle attribute points to, or else the fallback defaults. The array
        // must not be read after recycle.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(null, styleableAttrs, defaultStyleRes, 0);
        iconColor = attributes.getColor(Styleables.annotationToolbarIconColor, getDefaultIconsColor());
        activatedIconColor = attributes.getColor(Styleables.annotationToolbarIconColorActivated, getDefaultIconsColorActivated());
        noteIconRes = attributes.getResourceId(Styleables.annotationToolbarNoteIcon, Drawables.icNote);
        deleteIconRes = attributes.getResourceId(Styleables.annotationToolbarDeleteIcon, Drawables.icDelete);
        shareIconRes = attributes.getResourceId(Styleables.annotationToolbarShareIcon, Drawables.icShare);
        inspectorIconRes = attributes.getResourceId(Styleables.annotationToolbarInspectorIcon, Drawables.icInspector);
        instantCommentsIconRes = attributes.getResourceId(Styleables.annotationToolbarInstantCommentsIcon, Drawables.icInstantComments);
        copyIconRes = attributes.getResourceId(Styleables.annotationToolbarCopyIcon, Drawables.icCopy);
        pasteIconRes = attributes.getResourceId(Styleables.annotationToolbarPasteIcon, Drawables.icPaste);
        undoIconRes = attributes.getResourceId(Styleables.annotationToolbarUndoIcon, Drawables.icUndo);
        redoIconRes = attributes.getResourceId(Styleables.annotationToolbarRedoIcon, Drawables.icRedo);
        playIconRes = attributes.getResourceId(Styleables.annotationToolbarPlayIcon, Drawables.icPlay);
        recordIconRes = attributes.getResourceId(Styleables.annotationToolbarRecordIcon, Drawables.icRecord);
        attributes.recycle();
    }

    private boolean canShowStampItem() {
        return controller != null
            && controller.getFragment().getConfiguration().isCopyPasteEnabled()
            && controller.getCurrentlySelectedAnnotation() != null
            && Modules.getCopyPasteSupport().canCopy(controller.getCurrentlySelectedAnnotation());
    }

    private boolean canShowDuplicateItem() {
        return controller != null
            && controller.getCurrentlySelectedAnnotation() != null
            && !controller.getCurrentlySelectedAnnotation().isLocked()
            && !controller.getCurrentlySelectedAnnotation().isLockedContents();
    }

    /**
     * Checks if the selected annotation can be deleted.
     */
    private boolean canDelete() {
        return controller != null && controller.getCurrentlySelectedAnnotation() != null &&
            controller.getCurrentlySelectedAnnotation().getType() != AnnotationType.FILE;
    }

    /**
     * Checks if {@link FileAnnotation} can be sent as a file.
     */
    private boolean canShareFile() {

        // Short-circuit order matters. The type check runs before the cast, and a file annotation
        // with no resource cannot be shared.
        return isFileSharingEnabled()
            && canExtractDocument() && (controller != null) &&
            (controller.getCurrentlySelectedAnnotation() != null) &&
            (controller.getCurrentlySelectedAnnotation().getType() == AnnotationType.FILE) &&
            ((FileAnnotation) controller.getCurrentlySelectedAnnotation()).getResource() != null;
    }

    /**
     * Checks if the passed shareable properties of {@link FileAnnotation} are enabled.
     *
     * @return {@code true} if shareable, {@code false} otherwise.
     */
    private boolean isFileSharingEnabled() {

        if (isFeatureEnabled(ShareFeature.EMBEDDED_FILE_SHARING)) {
            return controller != null &&
                (controller.getCurrentlySelectedAnnotation() != null) &&
                (controller.getCurrentlySelectedAnnotation().getType() == AnnotationType.FILE);
        }

        return false;
    }

    /**
     * Checks if the currently selected annotation can be sent as an image.
     */
    private boolean canShareImage() {
        return isImageSharingEnabled() && canExtractDocument();
    }

    /**
     * Checks if the passed shareable properties of {@link StampAnnotation} are enabled.
     *
     * @return {@code true} if shareable, {@code false} otherwise.
     */
    private boolean isImageSharingEnabled() {

        if (isFeatureEnabled(ShareFeature.IMAGE_SHARING)) {
            // The STAMP type check guards the cast. Only image stamps are shareable as images.
            return controller != null &&
                (controller.getCurrentlySelectedAnnotation() != null) &&
                (controller.getCurrentlySelectedAnnotation().getType() == AnnotationType.STAMP) &&
                (((StampAnnotation) controller.getCurrentlySelectedAnnotation()).isImageStamp());
        }

        return false;
    }

    /**
     * Checks if the inspector button should be visible for the current annotation type.
     *
     * @param pdfFragment    PdfFragment instance.
     * @param annotation    Annotation instance.
     */
    private boolean shouldShowInspector(PdfFragment pdfFragment, Annotation annotation) {
        AnnotationProperty property = AnnotationProperty.ANNOTATION_NOTE;
        // Inspector availability depends on whether the annotation type supports the note
        // property. Free text also qualifies, but only when free text notes are enabled in the
        // fragment configuration.
        boolean isInspectorEnabled = pdfFragment.getAnnotationConfiguration().isAnnotationPropertySupported(annotation.getType(), property);
        return (AnnotationUtils.hasNoteSupport(annotation) && isInspectorEnabled) ||
            (annotation.getType() == AnnotationType.FREETEXT && isInspectorEnabled && Modules.getFreeTextSupport().isNoteEnabled(pdfFragment.getConfiguration()));
    }

    /**
     * Returns whether any of possible sharing options are up and running.
     * If any of options return true then user should be able to see stylized share button.
     *
     * @return {@code true} if any sharing method can be applied, {@code false} in case if all methods of passing annotations are not suitable.
     */
    private boolean canShare() {
        return canShareText() || canShareFile() || canShareImage() || canShareSound();
    }

    /**
     * Returns whether any of possible sharing options are available.
     * If any of options return true then user should be able to see stylized share button.
     *
     * @return {@code true} if any sharing method can be applied, {@code false} in case if all methods of passing annotations are not suitable.
     */
    private boolean canShareAny() {
        return isTextSharingEnabled() || isFileSharingEnabled() || isImageSharingEnabled() || isSoundSharingEnabled();
    }

    /**
     * Checks if {@link SoundAnnotation} can be sent as a file.
     */
    private boolean canShareSound() {
        if ((isSoundSharingEnabled() && canExtractDocument()) && controller != null
            && controller.getCurrentlySelectedAnnotation() != null &&
            controller.getCurrentlySelectedAnnotation().getType() == AnnotationType.SOUND) {
            // Whether the sound itself can be shared is decided by SoundAnnotationSharing, after
            // the feature, permission and type checks pass.
            return SoundAnnotationSharing.isShareable((SoundAnnotation) controller.getCurrentlySelectedAnnotation());
        }
        return false;
    }

    /**
     * Checks if the passed shareable properties of {@link SoundAnnotation} are enabled.
     *
     * @return {@code true} if shareable, {@code false} otherwise.
     */
    private boolean isSoundSharingEnabled() {
        if (isFeatureEnabled(ShareFeature.SOUND_SHARING)) {
            return controller != null && controller.getCurrentlySelectedAnnotation() != null &&
                (controller.getCurrentlySelectedAnnotation().getType() == AnnotationType.SOUND);
        }
        return false;
    }

    /**
     * Checks if a free text annotation or {@link NoteAnnotation} can be sent as a text string.
     *
     * @return {@code true} if a free text annotation or {@link NoteAnnotation} is possible share as a text string.
     */
    private boolean canShareText() {
        if (isTextSharingEnabled() && canExtractDocument() && controller != null
            && controller.getCurrentlySelectedAnnotation() != null) {
            // TextUtils.isEmpty treats null as empty, so annotations with no contents cannot be
            // shared as text.
            return !TextUtils.isEmpty(controller.getCurrentlySelectedAnnotation().getContents());
        }
        return false;
    }

    /**
     * Checks if the passed shareable properties of a free text annotation or
     * {@link NoteAnnotation} are enabled.
     *
     * @return {@code true} if shareable, {@code false} otherwise.
     */
    private boolean isTextSharingEnabled() {
        if (controller != null) {
            Annotation annotation = controller.getCurrentlySelectedAnnotation();
            if (annotation != null) {

                // Only free text and note annotations can be shared as text, each gated by its own
                // share feature.
                if (annotation.getType() == AnnotationType.FREETEXT) {
                    return isFeatureEnabled(ShareFeature.FREE_TEXT_ANNOTATION_SHARING);

                } else if (annotation.getType() == AnnotationType.NOTE) {
                    return isFeatureEnabled(ShareFeature.NOTE_ANNOTATION_SHARING);
                }
            }
        }
        return false;
    }

    /**
     * Checks if undo/redo should be displayed for this controller. Undo/redo is not shown
     * for file annotations.
     *
     * @return {@code true} if undo/redo should be displayed, {@code false} otherwise.
     */
    private boolean shouldAddEditItems() {
        return controller != null && controller.getCurrentlySelectedAnnotation() != null &&
            controller.getCurrentlySelectedAnnotation().getType() != AnnotationType.FILE;
    }

    private void exitEditingMode() throws Exception {
        if (controller != null) {
            controller.exitActiveMode();
        }
    }

    private void shareAnnotation() {
        if (controller == null) {
            return;
        }
        Annotation annotation = controller.getCurrentlySelectedAnnotation();
        if (annotation == null) {
            return;
        }

        if (canShare()) {
            // The helper is kept in a field so unbindController, or the next share, can release it.
            if (sharingHelper != null) {
                sharingHelper.release();
            }
            sharingHelper = AnnotationSharingHelper.create(controller.getFragment(), annotation);
            sharingHelper.share();
        }
    }

    private void detachUndoManager() {
        // Clearing the field makes updateUndoRedoState a no-op until another manager is attached.
        if (undoManager != null) {
            undoManager.removeOnUndoHistoryChangeListener(this);
            undoManager = null;
        }
    }

    /**
     * Update menu item states. The items need to be updated when the selected annotation changes.
     */
    private void updateItemStates() {
        if (controller == null || controller.getCurrentlySelectedAnnotation() == null) {
            return;
        }

        final ToolbarMenuItem colorItem = findItemById(Ids.itemPicker);
        if (colorItem != null) {
            if (controller.shouldDisplayPicker()) {
                // A picker on an annotation with locked contents stays visible but disabled.
                boolean isEnabled = !controller.getCurrentlySelectedAnnotation().isLockedContents();
                int alphaColor = AnnotationUtils.getColor(controller.getCurrentlySelectedAnnotation());
                colorItem.setIcon(ColorPickerIcons.createIcon(getContext(), iconColor, alphaColor));
                colorItem.setEnabled(isEnabled);
                colorItem.setVisibility(VISIBLE);
            } else {
                colorItem.setVisibility(GONE);
            }
        }

        final ToolbarMenuItem deleteItem = findItemById(Ids.itemDelete);
        if (deleteItem != null) {
            // Locked annotations keep the delete item, but it is disabled.
            deleteItem.setEnabled(!controller.getCurrentlySelectedAnnotation().isLocked());
        }

        final ToolbarMenuItem shareItem = findItemById(Ids.itemShare);
        if (shareItem != null) {
            shareItem.setEnabled(canShare());
        }

        // Play and record visibility is decided by the controller on every state update.
        final View playButton = findItemById(Ids.itemPlay);
        if (playButton != null) {
            if (controller.shouldDisplayPlayAudioButton()) {
                playButton.setVisibility(VISIBLE);
            } else {
                playButton.setVisibility(GONE);
            }
        }

        final View recordButton = findItemById(Ids.itemRecord);
        if (recordButton != null) {
            if (controller.shouldDisplayRecordAudioButton()) {
                recordButton.setVisibility(VISIBLE);
            } else {
                recordButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates the undo/redo item states from the undo manager.
     */
    private void updateUndoRedoState() {
        if (undoManager == null) {
            return;
        }

        AnnotationConfiguration configuration = controller != null ? controller.getConfiguration() : null;

        // The toggle is enabled when at least one action the configuration allows can run. For
        // example, with undo allowed, redo disabled, canUndo false and canRedo true, the toggle
        // stays disabled. The separate items follow only the manager, because they are never added
        // when the configuration disallows them.
        boolean undoAllowedByConfiguration = configuration == null || configuration.isUndoEnabled();
        boolean redoAllowedByConfiguration = configuration == null || configuration.isRedoEnabled();
        boolean canUndo = undoManager.canUndo();
        boolean canRedo = undoManager.canRedo();

        // Update undo/redo "toggle" button.
        setMenuItemEnabled(Ids.itemUndoRedo, (undoAllowedByConfiguration && canUndo) || (redoAllowedByConfiguration && canRedo));

        // Update undo/redo items.
        setMenuItemEnabled(Ids.itemUndo, canUndo);
        setMenuItemEnabled(Ids.itemRedo, canRedo);

        // Update undo/redo submenu.
        if (undoRedoHelper != null) {
            undoRedoHelper.setUndoEnabled(canUndo);
            undoRedoHelper.setRedoEnabled(canRedo);
        }
    }

    /**
     * Binds the controller, registers the listeners and creates the menu items.
     *
     * @param controller An instance of {@link AnnotationEditingController}.
     * @see #unbindController()
     */
    public void bindController(@NonNull AnnotationEditingController controller) {
        // Listeners and the undo manager are attached before the menu is built, so the first
        // updateUndoRedoState call already has a manager to read from.
        this.controller = controller;
        controller.getAnnotationManager().addOnAnnotationUpdatedListener(this);
        controller.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this);
        attachUndoManager();
        refreshMenu();
    }

    @Override
    public void onUndoHistoryChanged(@NonNull UndoManager manager) {
        updateUndoRedoState();
    }

    @Override
    protected void onMenuItemClicked(@NonNull final ToolbarMenuItem item) {
        // A submenu parent resolves to its default selected child, so clicks are matched against
        // the child's id. The undo/redo toggle resolves to its single sub item, which carries the
        // undo id and is handled as undo.
        final ToolbarMenuItem actualItem = item.getDefaultSelectedMenuItem() != null
            ? item.getDefaultSelectedMenuItem()
            : item;

        if (actualItem == null) {
            return;
        }

        // Early out.
        if (controller == null || !actualItem.isEnabled()) {
            return;
        }

        int id = actualItem.getId();

        // Close item.
        if (id == closeButton.getId()) {
            controller.exitActiveMode();
            return;
        }

        if (id == Ids.itemNote || id == Ids.itemPicker) {
            openAnnotationEditor(false);
            return;
        }

        if (id == Ids.itemInspector) {
            openAnnotationEditor(true);
            return;
        }

        if (id == Ids.itemShare) {
            shareAnnotation();
            return;
        }

        if (id == Ids.itemDelete) {
            controller.deleteCurrentlySelectedAnnotation();
            return;
        }

        // Undo/redo.
        if (id == Ids.itemUndo || id == Ids.itemUndoRedo) {
            // canUndo is checked again because the history may have changed since the item states
            // were last updated.
            if (undoManager != null && undoManager.canUndo()) {
                undoManager.undo();
            }
            return;
        }

        // Redo is likewise re-checked against the current history before running.
        if (id == Ids.itemRedo) {
            if (undoManager != null && undoManager.canRedo()) {
                undoManager.redo();
            }
            return;
        }

        if (id == Ids.itemPlay) {
            controller.enterAudioPlaybackMode();
            return;
        }

        if (id == Ids.itemRecord) {
            controller.enterAudioRecordingMode();
            return;
        }

        // All items after this point require copy and paste manager.
        // Copy/Paste.
        Annotation annotation = controller.getCurrentlySelectedAnnotation();
        // Without a paste manager, copy and duplicate clicks are ignored.
        PasteManager pasteManager = controller.getFragment().getInternal().getPasteManager();
        if (annotation == null || pasteManager == null) {
            return;
        }

        if (id == Ids.itemCopy) {
            pasteManager.copy(annotation).subscribe(this::exitEditingMode);
        } else if (actualItem.getId() == Ids.itemDuplicate) {
            pasteManager.duplicate(annotation).subscribe();
        }
    }

    @Override
    public void onAnnotationUpdated(@NonNull Annotation annotation) {
        // Only item states are updated here. The item list stays as built, so changes that affect
        // which items exist show up only after refreshMenu runs.
        updateItemStates();
    }

    @Override
    public void onAnnotationRemoved(@NonNull Annotation annotation) {}

    @Override
    public void onAnnotationCreated(@NonNull Annotation annotation) {}

    @Override
    @UiThread
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
        // ignored
    }

    @Override
    public void onChangeAnnotationEditingMode(@NonNull AnnotationEditingController controller) {
        // Replaces the controller and rebuilds the menu for its current selection.
        this.controller = controller;
        refreshMenu();
    }

    @Override
    public void onEnterAnnotationEditingMode(@NonNull AnnotationEditingController controller) {
    }

    @Override
    public void onExitAnnotationEditingMode(@NonNull AnnotationEditingController controller) {
    }

    /**
     * Removes the attached controller, if any, and releases the listeners and the sharing helper.
     *
     * @see #bindController(AnnotationEditingController)
     */
    public void unbindController() {
        // Listeners are removed before the controller is cleared, because they are reached through
        // it.
        if (controller != null) {
            controller.getAnnotationManager().removeOnAnnotationUpdatedListener(this);
            controller.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this);
            controller = null;
            detachUndoManager();
        }

        // The sharing helper is released even when no controller is bound.
        if (sharingHelper != null) {
            sharingHelper.release();
            sharingHelper = null;
        }
    }

    /**
     * Returns whether a controller is bound.
     *
     * @see #unbindController()
     * @see #bindController(AnnotationEditingController)
     */
    @Override
    public boolean hasController() {
        return controller != null;
    }
}
