package annotations;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.internal.AnnotationResource;
import com.pspdfkit.internal.AdditionalActions;
import com.pspdfkit.internal.SoundAnnotationState;
import com.pspdfkit.internal.Quadrilateral;
import com.pspdfkit.internal.StrokeGeometry;
import com.pspdfkit.internal.OnAnnotationPropertyChangeListener;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.DocumentAnnotationProvider;
import com.pspdfkit.internal.AnnotationRenderer;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.AnnotationAccessor;
import com.pspdfkit.internal.NativeAnnotationHolder;
import com.pspdfkit.internal.ListenerCollection;
import com.pspdfkit.internal.Utils;
import com.pspdfkit.internal.jni.NativeAnnotation;
import com.pspdfkit.internal.jni.NativeAnnotationManager;
import com.pspdfkit.internal.jni.NativeResourceManager;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import actions.Action;
import actions.ActionTrigger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import appearance.Appearance;

import rendering.RenderOptions;

import tools.AnnotationToolVariant;

/**
 * Base type for annotations. All persistent state lives in the property store `properties`, keyed
 * by integer ids. Attachment to a document is tracked through `internalDocument` and
 * `nativeHolder`. Bounding boxes are handled with top above bottom, as the rectangles built in
 * adjustBoundsForRotation and applyCloudEffect show.
 */
abstract public class Annotation {

    protected static final @NonNull Size DEFAULT_SIZE = new Size(16.0f, 16.0f);
    private final @NonNull ListenerCollection<OnAnnotationPropertyChangeListener> propertyChangeListeners = new ListenerCollection<>();
    private final @NonNull ListenerCollection<AnnotationProvider.AnnotationUpdateListener> updateListeners = new ListenerCollection<>();
    /**
     * Every write to the property store is routed through this callback to the listeners
     * registered with addOnAnnotationPropertyChangeListener.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final AnnotationPropertyMap.ChangeCallback propertyChangeCallback = (propertyId, oldValue, newValue) -> Annotation.this.notifyPropertyChange(propertyId, oldValue, newValue);
    /**
     * Declared before `accessor` so that it already exists when the accessor is used from
     * initDefaults during construction.
     */
    final @NonNull AnnotationPropertyMap properties = new AnnotationPropertyMap(propertyChangeCallback);
    private final @NonNull AnnotationAccessor accessor = new AnnotationAccessor() {
        private Disposable pendingSync;
        private final PublishSubject<Annotation> updateSubject = PublishSubject.create();
        private SoundAnnotationState soundAnnotationState;

        @Override
        public void addOnAnnotationPropertyChangeListener(@NonNull OnAnnotationPropertyChangeListener listener) {
            propertyChangeListeners.add(listener);
        }

        @Override
        public void addOnAnnotationUpdatedListener(@NonNull AnnotationProvider.AnnotationUpdateListener listener) {
            updateListeners.add(listener);
        }

        @Override
        public void adjustBoundsForRotation(float scale) {

            // With no content size stored there is nothing to rotate, so the bounding box stays as
            // it is.
            final RectF contentSize = getAccessor().getContentSize(null);
            if (contentSize == null) return;
            if (getAccessor().needsFlippedContentSize()) {
                // In the annotation properties, the size is flipped in relation to the page data
                // we must flip it again before computing the boundaries
                contentSize.set(0, 0, -contentSize.height(), contentSize.width());
            }
            // Sorting makes width and height non-negative after the flip, which used a negated
            // height.
            contentSize.sort();

            RectF boundingBox = getBoundingBox();
            boundingBox.sort();

            final double angle = Math.toRadians(getRotation());

            // These are the extents of the rotated content rectangle: w·|cos| + h·|sin| and
            // w·|sin| + h·|cos|. For example, 100×50 at 90° gives 50 wide and 100 tall, and at 45°
            // gives about 106×106.
            final float deltaWidth = (float) (Math.abs(contentSize.width() * Math.cos(angle)) + Math.abs(contentSize.height() * Math.sin(angle)));
            final float deltaHeight = (float) (Math.abs(contentSize.width() * Math.sin(angle)) + Math.abs(contentSize.height() * Math.cos(angle)));

            float cx = boundingBox.centerX();
            float cy = boundingBox.centerY();

            // The new box keeps the old center and is scaled by `scale`. Top is built above
            // bottom, matching the page coordinates used for bounding boxes.
            setBoundingBox(new RectF(cx - deltaWidth * scale / 2, cy + deltaHeight * scale / 2, cx + deltaWidth * scale / 2, cy - deltaHeight * scale / 2));
        }

        @Override
        public void clearModified() {

            properties.clearChanges();
            if (annotationResource != null) {
                annotationResource.clearChanged();
            }
        }

        @Override
        public void clearTextShouldFit() {

            NativeAnnotation annotation = getNativeAnnotation();
            if (annotation == null) {
                throw new IllegalStateException(
                        "Can't clear shouldFit flag on an annotation that is not attached to a " +
                                "document.");
            }

            annotation.setAdditionalDataBoolean("web/freetext/isFitting", null, false);
        }

        public void setAnnotationId(int id) {
            // Integer.MIN_VALUE is the "not set" value, as read back by getNativeAnnotationId.
            properties.put(0, id);
        }

        @Override
        public void ensureAnnotationCanBeAttachedToDocument(@NonNull InternalDocument document) {

            if (isAttached()) {
                throw new IllegalStateException("Can't add an annotation that is already attached to a document.");
            }

            checkReplyDocument(document);
        }

        public void setUuid(String uuid) {
            properties.put(20, uuid);
        }

        @Nullable
        @Override
        public Action getAction() {
            return properties.get(3000, Action.class);
        }

        @Nullable
        @Override
        public Action getAdditionalAction(@NonNull ActionTrigger actionTrigger) {

            AdditionalActions actions = getAdditionalActions();
            return actions != null ? actions.get(actionTrigger) : null;
        }

        @Nullable
        @Override
        public AdditionalActions getAdditionalActions() {
            return properties.get(3001, AdditionalActions.class);
        }

        @Override
        public String getAdditionalData(String key) {

            NativeAnnotation annotation = getNativeAnnotation();
            if (annotation == null) {
                throw new IllegalStateException(
                        "Can't get additional data on an annotation that is not attached to a document.");
            }

            return annotation.getAdditionalDataString(key);
        }

        @Override
        public AnnotationResource getAnnotationResource() {
            return annotationResource;
        }

        @Override
        public @Nullable RectF getContentSize(@Nullable RectF out) {
            final RectF contentSize = properties.get(22, RectF.class);
            if (contentSize == null) return null;
            // The stored rectangle is copied into `out`, so callers can't mutate the stored value.
            // A null `out` gets a fresh rectangle.
            if (out == null) out = new RectF();
            out.set(contentSize);
            return out;
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Annotation getCopy() {
            return createCopy();
        }

        @Override
        public @Nullable Integer getDetachedAnnotationLookupKey() {
            return detachedLookupKey;
        }

        @Override
        public @NonNull EdgeInsets getEdgeInsets() {
            return properties.get(1007, EdgeInsets.class, new EdgeInsets());
        }

        @Override
        public String getInReplyToUuid() {
            return properties.getString(21);
        }

        @Override
        public InternalDocument getInternalDocument() {
            return internalDocument;
        }

        @Override
        public @Nullable NativeAnnotation getNativeAnnotation() {
            if (nativeHolder == null) {
                return null;
            }

            return nativeHolder.getNativeAnnotation();
        }

        @Override
        public @NonNull NativeAnnotationManager getNativeAnnotationManager() {
            if (!isAttached()) {
                throw new IllegalStateException("Can't access NativeAnnotationManager when annotation is not attached!");
            }

            return internalDocument.getAnnotationProvider().getNativeAnnotationManager();
        }

        @Override
        public @NonNull NativeResourceManager getNativeResourceManager() {
            if (!isAttached()) {
                throw new IllegalStateException("Can't access NativeResourceManager when annotation is not attached!");
            }

            return internalDocument.getAnnotationProvider().getNativeResourceManager();
        }

        @Override
        public int getPageRotation() {

            // A detached annotation reports rotation 0, so needsFlippedContentSize is false until
            // it is attached.
            return getInternalDocument() != null ? getInternalDocument().getPageRotation(getPageIndex()) : 0;
        }

        @Override
        public AnnotationPropertyMap getProperties() {
            return properties;
        }

        @NonNull
        @Override
        public List<Quadrilateral> getQuadrilaterals() {
            final List<Quadrilateral> quadrilaterals = properties.get(5001, List.class);
            // When nothing is stored, a fresh empty list is returned. Changes to that list are not
            // stored; use setQuadrilaterals.
            return quadrilaterals == null ? new ArrayList<>() : quadrilaterals;
        }

        // Rotation is stored as 360 minus the angle. A stored 270 reads back as 90, and with
        // nothing stored this returns 360.
        @Override
        public int getRotation() {
            // The rotation is stored in the opposite direction.
            return 360 - properties.get(18, 0);
        }

        @Override
        public SoundAnnotationState getSoundAnnotationState() {
            return soundAnnotationState;
        }

        @Override
        public boolean getTextShouldFit() {

            final NativeAnnotation annotation = getNativeAnnotation();
            // Returns false when detached or when the flag was never written, instead of throwing
            // like the setter.
            if (annotation == null) return false;

            Boolean shouldFit = annotation.getAdditionalDataBoolean("web/freetext/isFitting");
            return shouldFit != null && shouldFit;
        }

        // Synchronized on the properties, so a generated UUID is only set once.
        @Override
        public String getUuid() {

            // Both the check and the set run under this lock, so concurrent callers can't each
            // generate and store a different UUID.
            synchronized (properties) {
                String uuid = properties.getString(20);
                if (uuid == null) {
                    uuid = com.pspdfkit.internal.l0_2.t().a();
                    setUuid(uuid);
                }
                return uuid;
            }
        }

        @Override
        public AnnotationToolVariant getVariant() {

            String variantString = properties.getString(26);
            return variantString != null ? AnnotationToolVariant.fromString(variantString) : AnnotationToolVariant.getDefault();
        }

        @Override
        public boolean hasInstantComments() {
            return instantCommentRoot;
        }

        @Override
        public void markAsInstantCommentRoot() {
            instantCommentRoot = true;
        }

        @Override
        public boolean needsFlippedContentSize() {
            final int pageRotation = getPageRotation();
            // On pages turned a quarter or three quarters, content width and height are swapped
            // relative to the page.
            return pageRotation == 90 || pageRotation == 270;
        }

        @Override
        public boolean needsSyncingWithCore() {
            final AnnotationResource resource = annotationResource;
            // This covers only property changes and the resource's hasUnsyncedChanges() state. isModified also
            // checks properties.hasChanges() and resource.hasChanges().
            return properties.hasUnsyncedChanges() || resource != null && resource.hasUnsyncedChanges();
        }

        @Override
        public void notifyAnnotationCreated() {
            for (AnnotationProvider.AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationCreated(Annotation.this);
            }
        }

        @Override
        public void notifyAnnotationRemoved() {
            for (AnnotationProvider.AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationRemoved(Annotation.this);
            }
        }

        @Override
        public void notifyAnnotationUpdated() {
            for (AnnotationProvider.AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationUpdated(Annotation.this);
            }
        }

        @Override
        public final void onAttachToDocument(@NonNull InternalDocument document, @NonNull NativeAnnotationHolder nativeHolder, boolean registerInternalTransaction) {

            // Locked on the annotation, the same monitor used by checkSyncState and
            // hasResourceLocked, so a sync can't observe a half-attached state.
            synchronized (Annotation.this) {
                internalDocument = document;
                Annotation.this.nativeHolder = nativeHolder;

                // This throws if the native annotation has no id yet. The id is kept as an int, so
                // a value outside the int range is truncated.
                long annotationId = Preconditions.requireNotNull(requireNativeAnnotation().getAnnotationId(), "The bound native annotation was not attached to a document.");
                int annotationIdInt = (int) annotationId;

                // The id is written only when it differs, so re-attaching with the same id does
                // not go through the property write path again.
                if (properties.get(0, Integer.MIN_VALUE) != annotationIdInt) {
                    properties.put(0, annotationIdInt);
                }

                // This applies a flip that setContentSize deferred while detached. Swapping gives
                // for example 200×100 → RectF(0, 200, 100, 0), which is 100 wide with top above
                // bottom. The flag is cleared either way, so the flip runs at most once.
                if (contentSizeNeedsFlip && needsFlippedContentSize()) {
                    final RectF contentSize = properties.get(22, RectF.class);
                    if (contentSize != null) {
                        properties.put(22, new RectF(0, contentSize.width(), contentSize.height(), 0));
                    }
                }
                contentSizeNeedsFlip = false;

                if (appearance != null) {
                    document.getAnnotationProvider().getAppearances().register(Annotation.this);
                }

                // The attach sync passes false, so it does not trigger a document change
                // notification.
                synchronizeToNativeObjectIfAttached(false);
            }
        }

        @Override
        public void onDetachedFromDocument() {
            internalDocument = null;
            // The order matters: the document reference and id are reset before the holder is
            // released. This method expects a holder to be present and fails if called twice.
            properties.put(0, Integer.MIN_VALUE);
            properties.remove(17);
            nativeHolder.release();
            nativeHolder = null;
            // A throttled ink-drawer update still pending would reach the provider with no document.
            Utils.dispose(pendingSync);
            pendingSync = null;

            if (annotationResource != null) {
                annotationResource.release();
            }
        }

        @Override
        public void prepareForCopy() {

            // A copy starts with no page, no native id, a fresh UUID, a name equal to that UUID,
            // and no reply link, so it is not confused with the source annotation.
            setPageIndex(Integer.MIN_VALUE);
            setAnnotationId(Integer.MIN_VALUE);
            setUuid(com.pspdfkit.internal.l0_2.t().a());
            setName(getUuid());
            properties.remove(21);
            properties.remove(17);
        }

        @Override
        public void removeOnAnnotationPropertyChangeListener(@NonNull OnAnnotationPropertyChangeListener listener) {
            propertyChangeListeners.remove(listener);
        }

        @Override
        public void removeOnAnnotationUpdatedListener(@NonNull AnnotationProvider.AnnotationUpdateListener listener) {
            updateListeners.remove(listener);
        }

        @Override
        @NonNull
        public NativeAnnotation requireNativeAnnotation() {

            if (nativeHolder == null) {
                throw new IllegalStateException("Can't retrieve native annotation since nativeAnnotationHolder was null.");
            }

            return nativeHolder.getNativeAnnotation();
        }

        @Override
        public void setAction(Action action) {

            properties.put(3000, action);

            synchronizeToNativeObjectIfAttached();
        }

        @Override
        public void setAdditionalAction(@NonNull ActionTrigger actionTrigger, Action action) {

            AdditionalActions actions = getAdditionalActions();
            if (actions == null && action == null) {
                return;
            }

            if (actions == null) {
                // The container is created only when there is an action to add. Clearing an action
                // that was never set returns early above.
                actions = new AdditionalActions(0, 1);
                properties.put(3001, actions);
            }
            actions.put(actionTrigger, action);
            // When isEmpty() reports true after the update, the property is set to null instead of
            // keeping the container.
            if (actions.isEmpty()) {
                properties.put(3001, null);
            } else {
                properties.markChanged(3001);
            }

            synchronizeToNativeObjectIfAttached();
        }

        @Override
        public void setAdditionalData(String key, String value, boolean append) {

            NativeAnnotation annotation = getNativeAnnotation();
            if (annotation == null) {
                throw new IllegalStateException(
                        "Can't set additional data on an annotation that is not attached to a document.");
            }

            annotation.setAdditionalDataString(key, value, append);
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        @Override
        public void setAnnotationResource(@Nullable AnnotationResource resource) {
            if (annotationResource != null) {
                annotationResource.release();
            }

            annotationResource = resource;
        }

        @Override
        public void setContentSize(@NonNull RectF size, boolean alwaysKeepOrientation) {

            RectF tmpSize = new RectF(size);
            // The caller's rectangle is copied first, so it is never modified here.
            Utils.sortRect(tmpSize);

            if (isAttached()) {
                // On a 90°/270° page the stored rectangle has width and height swapped, unless the
                // caller wants the orientation kept as given.
                if (needsFlippedContentSize() && !alwaysKeepOrientation) {
                    properties.put(22, new RectF(0, tmpSize.width(), tmpSize.height(), 0));
                } else {
                    properties.put(22, tmpSize);
                }

                contentSizeNeedsFlip = false;
            } else {
                // While detached the page rotation is unknown, so the size is stored as given.
                // onAttachToDocument applies the flip later.
                properties.put(22, tmpSize);
                // Defer the flipping of the contents size rect until it's attached.
                if (!alwaysKeepOrientation) {
                    contentSizeNeedsFlip = true;
                }
            }
        }

        @Override
        public void setDetachedAnnotationLookupKey(
                @Nullable Integer lookupKey,
                @NonNull NativeAnnotationManager nativeManager) {
            detachedLookupKey = lookupKey;
            // The reference to the manager is not kept.
            new WeakReference<>(nativeManager);
        }

        @Override
        public void setEdgeInsets(@NonNull EdgeInsets edgeInsets) {
            Preconditions.requireArgumentNotNull(edgeInsets, "edgeInsets");
            properties.put(1007, edgeInsets);
        }

        @Override
        public void setInReplyToUuid(String uuid) {
            properties.put(21, uuid);
        }

        @Override
        public void setIsSignature(boolean isSignature) {
            properties.put(2000, isSignature);
        }

        @Override
        public void setPageIndex(int pageIndex) {
            properties.put(1, pageIndex);
        }

        @Override
        public void setPointsWithoutCoreSync(List<PointF> points) {

            // Only line-based annotations are handled; for any other type this method does
            // nothing.
            if (Annotation.this instanceof LineBaseAnnotation) {

                if (Annotation.this instanceof LineAnnotation) {
                    // Only the first two points are used; fewer than two throws
                    // IndexOutOfBoundsException.
                    properties.put(100, LineAnnotation.createPaths(points.get(0), points.get(1)));
                } else {
                    properties.put(103, points);
                }

                final LineBaseAnnotation lineAnnotation = (LineBaseAnnotation) Annotation.this;
                final Pair<LineEndStyle, LineEndStyle> lineEnds = lineAnnotation.getLineEnds();

                if (lineEnds.first == LineEndStyle.NONE && lineEnds.second == LineEndStyle.NONE) {

                    // Without line ends, the bounding box is computed from the points.
                    float top = -Float.MAX_VALUE;
                    float bottom = Float.MAX_VALUE;
                    float left = Float.MAX_VALUE;
                    float right = -Float.MAX_VALUE;

                    // The points are read back through getPoints after the store above, so the box
                    // reflects the value just written.
                    for (PointF pt : lineAnnotation.getPoints()) {
                        left = Math.min(pt.x, left);
                        right = Math.max(pt.x, right);
                        bottom = Math.min(pt.y, bottom);
                        top = Math.max(pt.y, top);
                    }

                    RectF box = new RectF(left, top, right, bottom);
                    // The box stays top above bottom; the inset grows it by half of StrokeGeometry.strokeWidth(...) on
                    // each side.
                    float borderPadding = -(StrokeGeometry.strokeWidth(Annotation.this) / 2.0f);
                    box.inset(borderPadding, -borderPadding);

                    // Finally set the bounding box;
                    setBoundingBox(box);
                } else {
                    // With line ends, the box is not computed here; the change is pushed to the
                    // native object instead.
                    synchronizeToNativeObjectIfAttached();
                }
            }
        }

        @Override
        public void setProperties(AnnotationPropertyMap storage) {
            // A copy of `storage` is applied, so later changes to the caller's store do not leak
            // in.
            properties.setFrom(new AnnotationPropertyMap(storage));
        }

        @Override
        public void setQuadrilaterals(List<Quadrilateral> quadrilaterals) {

            Preconditions.requireArgumentNotNull(quadrilaterals, "Annotation quadrilaterals");
            Preconditions.requireNoNullElements(quadrilaterals, "Annotation quadrilaterals may not contain null elements.");

            // The list is copied after null checks on the list and its elements, so later changes
            // by the caller are not seen.
            properties.put(5001, new ArrayList<>(quadrilaterals));
            getAccessor().synchronizeToNativeObjectIfAttached();
        }

        @Override
        public void setRotation(int inDegrees) {
            // The rotation is stored in the opposite direction.
            int rotation = 360 - inDegrees % 360;
            // Stored in the opposite direction: setRotation(90) stores 270. Note that 0 stores
            // 360.
            properties.put(18, rotation);
        }

        @Override
        public void setSoundAnnotationState(@NonNull SoundAnnotationState state) {
            soundAnnotationState = state;
        }

        @Override
        public void setTextShouldFit(boolean shouldFit) {

            NativeAnnotation annotation = getNativeAnnotation();
            if (annotation == null) {
                throw new IllegalStateException("Can't set shouldFit flag on an annotation that is not attached to a document.");
            }

            // Checked after the attachment test, so a detached non-free-text annotation reports
            // the attachment error.
            if (getType() != AnnotationType.FREETEXT) {
                throw new IllegalStateException("shouldFit flag can be set only on free-text annotations.");
            }

            annotation.setAdditionalDataBoolean("web/freetext/isFitting", shouldFit, false);
        }

        @Override
        public void setVariant(AnnotationToolVariant variant) {

            if (variant == null) {
                // Null removes the property, so getVariant falls back to
                // AnnotationToolVariant.getDefault().
                properties.remove(26);
            } else {
                properties.put(26, variant.getValue());
            }
        }

        //
        //  Backend synchronization
        //

        @Override
        public void synchronizeFromNativeObjectIfAttached() {

            if (isAttached()) {
                properties.readFromNative(getNativeAnnotationManager(), getNativeAnnotation());
            }
        }

        @Override
        public final boolean synchronizeToNativeObjectIfAttached() {

            return synchronizeToNativeObjectIfAttached(true);
        }

        @Override
        public final boolean synchronizeToNativeObjectIfAttached(boolean invokesDocumentChange) {

            return synchronizeToNativeObjectIfAttached(invokesDocumentChange, false);
        }

        @Override
        public boolean synchronizeToNativeObjectIfAttached(boolean invokesDocumentChange, boolean fromInkDrawer) {

            boolean annotationChanged = false;

            if (isAttached()) {
                // We use OR instead of ||, so every check still runs even if `annotationChanged` is
                // already `true`.
                annotationChanged |= checkSyncState();
                annotationChanged |= properties.pushToNative(internalDocument.getAnnotationProvider(), requireNativeAnnotation());
                annotationChanged |= hasResourceLocked();

                // Ink-drawer updates reach the provider at most about every 500 ms, keeping the
                // latest annotation. The subscription is created lazily on the first such update
                // and observed on the main thread.
                if (annotationChanged && invokesDocumentChange) {
                    // Throttled updates go through the subject, others update the provider directly.
                    if (fromInkDrawer) {
                        if (pendingSync == null) {
                            pendingSync = updateSubject.throttleLatest(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((o) -> updateInProvider(o)
                                    );
                        }
                        updateSubject.onNext(Annotation.this);
                    } else {
                        // A direct update ends the throttled stream and clears `pendingSync`, so
                        // the next ink-drawer update subscribes anew.
                        Utils.dispose(pendingSync);
                        pendingSync = null;
                        internalDocument.getAnnotationProvider().notifyAnnotationUpdated(Annotation.this);
                    }
                }
            }

            return annotationChanged;
        }

        private void updateInProvider(Annotation annotation) throws Exception {
            internalDocument.getAnnotationProvider().notifyAnnotationUpdated(Annotation.this);
        }

        private boolean checkSyncState() {
            synchronized (Annotation.this) {
                boolean changed = internalDocument.getAnnotationProvider().takePendingChange(Annotation.this);
                // The non-short-circuit `|` makes sure isReleasedWithPendingChanges() is still evaluated when the provider
                // already reported a change.
                return changed | (annotationResource != null && annotationResource.isReleasedWithPendingChanges());
            }
        }

        private boolean hasResourceLocked() {
            synchronized (Annotation.this) {
                return annotationResource != null && annotationResource.sync();
            }
        }
    };
    private boolean instantCommentRoot = false;
    private boolean contentSizeNeedsFlip;
    private Appearance appearance;
    InternalDocument internalDocument = null;
    private NativeAnnotationHolder nativeHolder = null;
    private Integer detachedLookupKey = null;
    private AnnotationResource annotationResource;
    private Annotation replyTo;
    private AnnotationProvider.AnnotationUpdateListener replyListener;
    private boolean dirty = false;

    private void notifyPropertyChange(int property, Object oldValue, Object newValue) {
        for (OnAnnotationPropertyChangeListener listener : propertyChangeListeners) {
            listener.onAnnotationPropertyChange(this, property, oldValue, newValue);
        }
    }

    private void checkReplyDocument(@Nullable InternalDocument document) {
        // This only logs a warning; attaching to a different document than the replied annotation
        // is not rejected.
        if (replyTo != null && document != null && replyTo.isAttached() && replyTo.internalDocument != document) {
            PdfLog.w("PSPDFKit.Annotations", "Annotation and its reply are attached to different documents. This can produce unexpected results. Annotation: %s Reply: %s", replyTo,
                    this);
        }
    }

    Annotation(final int pageIndex) {
        super();

        initDefaults();
        properties.put(1, pageIndex);
    }

    /**
     * With fromJson the store is loaded through loadFrom(). Otherwise it is copied with setFrom() and then
     * given the same clearChanges() call that clearModified makes.
     */
    Annotation(@NonNull AnnotationPropertyMap properties, boolean fromJson) {
        super();

        initDefaults();
        if (fromJson) {
            this.properties.loadFrom(properties);
        } else {
            this.properties.setFrom(properties);
            this.properties.clearChanges();
        }
    }

    /**
     * Growing is skipped unless the effect is cloudy and the border width is positive.
     */
    private void applyCloudEffect() {

        // With a cloudy border effect, the bounding box and edge insets grow with the border width.
        float borderWidth = getBorderWidth();
        if (getBorderEffect() == EffectStyle.CLOUDY && borderWidth > 0) {
            RectF boundingBox = getBoundingBox();
            EdgeInsets insets = getAccessor().getEdgeInsets();
            // The current edge insets are removed first, so repeated calls start from the inner
            // box instead of compounding the growth.
            boundingBox.left += insets.left;
            boundingBox.top -= insets.top;
            boundingBox.right -= insets.right;
            boundingBox.bottom += insets.bottom;

            // For example, a border width of 2 gives an inset of 8.5 on every side.
            float cloudyInset = borderWidth * 4.25f;
            // The box has top above bottom, so inset(-c, c) grows it by c on the left, right, top
            // and bottom alike.
            boundingBox.inset(-cloudyInset, cloudyInset);
            setBoundingBox(boundingBox);

            insets = new EdgeInsets(cloudyInset, cloudyInset, cloudyInset, cloudyInset);
            getAccessor().setEdgeInsets(insets);
            getAccessor().synchronizeToNativeObjectIfAttached();
        }
    }

    /**
     * Sets the default alpha and name, called by the constructors.
     */
    private void initDefaults() {

        // Default to an alpha of 1.0
        properties.put(12, 1.0f);
        // The name defaults to the uuid.
        properties.put(2, getAccessor().getUuid());
    }

    private void pushChangesToCore() {

        if (isAttached()) {
            AnnotationAccessor au = getAccessor();
            boolean hasCoreEffectiveChanges = au.synchronizeToNativeObjectIfAttached(true);
            NativeAnnotation nativeAnnotation = au.getNativeAnnotation();
            if (nativeAnnotation != null) {
                // Post-treatment is skipped only when the annotation was flagged by setAppearance
                // and the property sync found no effective change.
                boolean skipPostTreatment = dirty && !hasCoreEffectiveChanges;
                au.getNativeAnnotationManager().synchronizeAnnotationToBackend(nativeAnnotation, skipPostTreatment);
            }
            // The flag is reset even when no native annotation is available, so a stale appearance
            // change does not affect a later push.
            dirty = false;
        }
    }


    /**
     * Gets the border width of this annotation.
     *
     * @return The border width. Defaults to 0.
     */
    public float getBorderWidth() {

        return properties.get(25, Float.class, 0.0f);
    }

    /**
     * Gets the border style of this annotation.
     *
     * @return The border style.
     */
    public BorderStyle getBorderStyle() {

        return properties.get(14, BorderStyle.class, BorderStyle.NONE);
    }

    /**
     * Returns the opacity fraction for this annotation.
     *
     * @return The opacity. Defaults to 1.
     */
    public float getOpacity() {

        return properties.get(101, 1.0f);
    }

    /**
     * Gets the bounding box of the annotation.
     *
     * @return The bounding box of the annotation.
     */
    public RectF getBoundingBox() {

        return getBoundingBox(null);
    }

    /**
     * Gets the bounding box of the annotation and stores it in the given {@link RectF} object
     * (or a new one if none is supplied).
     *
     * @param outRect If provided the data will be written in this rect. Otherwise a new
     *                object will be created internally and returned.
     * @return The bounding box of the annotation.
     */
    public RectF getBoundingBox(@Nullable RectF outRect) {

        RectF boundingBox = properties.get(9, RectF.class);

        // When nothing is stored, an empty rectangle is returned, or the caller's `outRect`
        // unchanged with whatever it held before.
        if (outRect == null) outRect = new RectF();

        if (boundingBox != null) {
            outRect.set(boundingBox);
        }

        return outRect;
    }

    /**
     * Gets the Z-order of the annotation.
     *
     * @return Integer determining the Z order. Defaults to 0.
     */
    public int getZOrder() {

        return properties.get(10, 0);
    }

    /**
     * Gets the contents of the annotation.
     *
     * @return String containing the contents, or null if this annotation has no content.
     */
    public String getContents() {

        return properties.getString(3);
    }

    /**
     * Gets the date the annotation was created.
     *
     * @return The date of the creation of the annotation.
     */
    public Date getCreationDate() {

        return properties.getDate(7);
    }

    /**
     * Gets the title of the annotation.
     *
     * @return String containing the title.
     */
    public String getTitle() {

        return properties.getString(6);
    }

    /**
     * Gets the rank of the annotation.
     *
     * @return The rank as an integer value.
     */
    public int getRank() {

        return properties.get(11, 0);
    }

    /**
     * Gets the flag enumset for this annotation.
     * <p>
     * Note, direct modifications to the enumset will be ignored. You must call setFlags() to commit any changes.
     *
     * @return EnumSet containing the flags.
     */
    public EnumSet<AnnotationFlag> getFlags() {
        EnumSet<AnnotationFlag> flags = properties.get(16, EnumSet.class);
        // A copy is returned, so mutating the result does not change the annotation.
        return flags != null ? EnumSet.copyOf(flags) : EnumSet.noneOf(AnnotationFlag.class);
    }

    /**
     * Returns the accessor interface for the annotation. This provides access to properties of the annotation.
     *
     * @return The requested accessor interface.
     */
    public AnnotationAccessor getAccessor() {

        return accessor;
    }

    /**
     * Returns the default size of the annotation.
     *
     * @return Default size of the annotation.
     */
    public Size getDefaultSize() {
        return DEFAULT_SIZE;
    }

    /**
     * Returns the date of the last modification of the annotation
     *
     * @return The date of the last modification.
     */
    public Date getModifiedDate() {
        return properties.getDate(8);
    }

    /**
     * Returns the annotation name.
     *
     * @return The annotation name.
     */
    public String getName() {
        return properties.getString(2);
    }

    /**
     * Gets the native annotation ID.
     *
     * @return The ID of the annotation, or {@link Integer#MIN_VALUE} if it is not set.
     */
    public int getNativeAnnotationId() {
        return properties.get(0, Integer.MIN_VALUE);
    }

    /**
     * Gets the page index.
     *
     * @return The page index or {@link Integer#MIN_VALUE} if it is not set.
     */
    public int getPageIndex() {
        return properties.get(1, Integer.MIN_VALUE);
    }

    /**
     * Gets the type of the annotation.
     *
     * @return The annotation type.
     */
    public abstract AnnotationType getType();

    public void validateBoundingBoxes(RectF oldBoundingBox, RectF outRect) {
    }

    /**
     * Moves the annotation's content from [currentBoundingBox] to [newBoundingBox]; an annotation
     * without such content has nothing to move.
     */
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {
    }

    /**
     * Gets the type of the annotation as a string.
     *
     * @return The type name.
     */
    public String getTypeName() {
        return properties.getString(4);
    }

    /**
     * Returns the UUID of the annotation, generating one if none is set yet.
     */
    public String getUuid() {
        return getAccessor().getUuid();
    }

    /**
     * Returns whether a specific flag is contained in this annotation's flags enumset or not.
     *
     * @param flag The annotation flag to test.
     * @return True if the specified flag was contained in the annotation's flags enumset, false otherwise.
     */
    public boolean hasFlag(@NonNull AnnotationFlag flag) {
        Preconditions.requireArgumentNotNull(flag, "flag");
        EnumSet<AnnotationFlag> flags = properties.get(16, EnumSet.class);
        return flags != null && flags.contains(flag);
    }

    /**
     * Returns whether the contents of this annotation are locked or not.
     */
    public boolean isLockedContents() {
        return hasFlag(AnnotationFlag.LOCKEDCONTENTS);
    }

    /**
     * Returns whether or not this annotation is attached to a document.
     *
     * @return {@code true} if annotation is attached to a document.
     */
    public boolean isAttached() {
        NativeAnnotation annotation = getAccessor().getNativeAnnotation();
        // All three conditions must hold: a document, a native annotation, and a native id.
        return internalDocument != null && annotation != null && annotation.getAnnotationId() != null;
    }

    /**
     * Returns whether this annotation is locked or not.
     */
    public boolean isLocked() {
        return hasFlag(AnnotationFlag.LOCKED);
    }

    /**
     * Returns whether this annotation has been modified.
     *
     * @return {@code true} if the annotation has been modified.
     */
    public boolean isModified() {
        AnnotationResource resource = annotationResource;
        // Broader than needsSyncingWithCore: it also checks properties.hasChanges() and resource.hasChanges().
        return properties.hasUnsyncedChanges() || properties.hasChanges() || (resource != null && resource.hasChanges());
    }

    /**
     * @return {@code true} if the annotation is a reply to another annotation.
     */
    public boolean isReply() {
        // This is true with either a live link from setReplyTo or only a stored in-reply-to UUID,
        // such as one loaded from a document.
        return replyTo != null || accessor.getInReplyToUuid() != null;
    }

    /**
     * @return {@code true} if the annotation type supports replies.
     */
    public boolean supportsReplies() {
        return true;
    }

    /**
     * @return Copy of this annotation or {@code null} if the copy operation is not supported.
     */
    Annotation createCopy() {
        return null;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof Annotation)) return false;

        // The UUID, the in-reply-to UUID and the modification date are left out, so two
        // annotations with the same content compare equal.
        HashSet<Integer> ignoredKeys = new HashSet<>();
        ignoredKeys.add(20);
        ignoredKeys.add(21);
        ignoredKeys.add(8);

        Annotation that = (Annotation) o;
        return properties.equalsIgnoring(that.properties, ignoredKeys);
    }

    /**
     * Renders this annotation into the given bitmap.
     *
     * @param outputBitmap Bitmap to render into.
     * @param configuration Rendering configuration.
     * @return The rendered bitmap.
     */
    @NonNull
    public Single<Bitmap> renderToBitmap(@NonNull Bitmap outputBitmap, @NonNull RenderOptions configuration) {
        Preconditions.requireArgumentNotNull(outputBitmap, "bitmap");
        Preconditions.requireArgumentNotNull(configuration, "configuration");

        if (!isAttached()) {
            throw new IllegalStateException("Can't render annotations that aren't attached to a document page!");
        }

        // Holds because isAttached requires a non-null document.
        assert internalDocument != null;

        return AnnotationRenderer.render(internalDocument, this, outputBitmap, configuration);
    }

    @Override
    public int hashCode() {
        // The keys that equals leaves out are left out here too, so equal annotations hash alike.
        AnnotationPropertyMap compared = new AnnotationPropertyMap(properties);
        compared.remove(20);
        compared.remove(21);
        compared.remove(8);
        return compared.hashCode();
    }

    /**
     * Sets the Z-order of the annotation.
     *
     * @param Z Z order of the annotation.
     */
    public void setZIndex(int Z) {
        setZOrder(Z);
    }

    /**
     * Sets the list of group identifiers that this annotation belongs to.
     *
     * @param groupIDs List of group objects.
     */
    public void setGroupIds(List<Integer> groupIDs) {
        properties.put(15, groupIDs);
    }

    /**
     * Sets a border effect for the annotation.
     *
     * @param borderEffect Annotation effect to be set to an annotation.
     */
    public void setBorderEffect(@NonNull EffectStyle borderEffect) {
        Preconditions.requireArgumentNotNull(borderEffect, "borderEffect");

        // Setting the same effect again returns early, without re-running applyCloudEffect and its
        // native sync.
        if (getBorderEffect() == borderEffect) {
            return;
        }

        properties.put(24, borderEffect);
        applyCloudEffect();
    }

    /**
     * Sets the border width of this annotation.
     *
     * @param borderWidth The new border width.
     */
    public void setBorderWidth(float borderWidth) {

        // Don't do anything if the new width is the same as the current one.
        if (getBorderWidth() == borderWidth) {
            return;
        }

        properties.put(25, borderWidth);
        applyCloudEffect();
    }

    /**
     * Sets the border style of this annotation.
     *
     * @param borderStyle The new border style.
     */
    public void setBorderStyle(BorderStyle borderStyle) {

        Preconditions.requireArgumentNotNull(borderStyle, "borderStyle");

        properties.put(14, borderStyle);
    }

    /**
     * Sets the opacity fraction of the annotation.
     *
     * @param opacity The new opacity.
     */
    public void setOpacity(float opacity) {

        properties.put(101, opacity);
    }

    /**
     * Sets the bounding box of the annotation.
     *
     * @param newBoundingBox New value for the annotation bounding box.
     */
    public void setBoundingBox(@NonNull RectF newBoundingBox) {

        Preconditions.requireArgumentNotNull(newBoundingBox, "newBoundingBox");

        // The box is copied, so later changes to the caller's rectangle are not stored.
        properties.put(9, new RectF(newBoundingBox));
    }

    /**
     * Sets the Z-order of the annotation.
     *
     * @param Z Z order of the annotation.
     */
    public void setZOrder(int Z) {

        properties.put(10, Preconditions.d(Z));
    }

    /**
     * Sets the contents of the annotation.
     *
     * @param contents String which will be set as the content of this annotation.
     */
    public void setContents(String contents) {
        properties.put(3, contents);
    }

    /**
     * Sets the date of creation of the annotation.
     */
    public void setCreationDate(Date creationDate) {
        properties.put(7, creationDate);
    }

    /**
     * Sets the title of the annotation.
     *
     * @param title String which will be set as the title of this annotation.
     */
    public void setTitle(String title) {
        properties.put(6, title);
    }

    /**
     * Sets the rank of the annotation.
     *
     * @param rank The new rank.
     */
    public void setRank(int rank) {
        properties.put(11, Preconditions.d(rank));
    }

    /**
     * Sets the flags enumset for this annotation.
     */
    public void setFlags(@NonNull EnumSet<AnnotationFlag> flags) {
        Preconditions.requireArgumentNotNull(flags, "flags");
        properties.put(16, flags);
    }

    /**
     * Returns the alpha fraction for this annotation.
     *
     * @return The alpha. Defaults to 1.0 if not set.
     */
    public float getAlpha() {

        return properties.get(12, 1.0f);
    }

    /**
     * Sets the alpha fraction for this annotation.
     *
     * @param alpha The new alpha.
     */
    public void setAlpha(float alpha) {
        properties.put(12, alpha);
    }

    /**
     * Returns the annotation appearance.
     */
    public Appearance getAppearance() {
        return appearance;
    }

    /**
     * Sets or updates appearance to be used to draw this annotation.
     *
     * @param appearance new appearance. {@code null} removes it.
     */
    public void setAppearance(@Nullable Appearance appearance) {
        // Setting an equal appearance changes nothing and does not mark the annotation dirty.
        if (Objects.equals(appearance, this.appearance)) return;
        this.appearance = appearance;
        dirty = true;
        // A state annotation with an appearance always carries a state entry; removing the
        // appearance removes the state too.
        if (this instanceof StateAnnotation) {
            if (appearance != null) {
                // Ensure state is present
                properties.put(4000, StateAnnotation.DEFAULT_STATE.create());
            } else {
                properties.remove(4000);
            }
        }
        // While detached, only the field is updated. onAttachToDocument registers the appearance
        // later.
        if (internalDocument != null) {
            if (appearance != null) {
                internalDocument.getAnnotationProvider().getAppearances().register(this);
            } else {
                internalDocument.getAnnotationProvider().getAppearances().unregister(this);
            }
        }
    }

    /**
     * Sets the annotation this annotation replies to.
     *
     * @param annotation The annotation that is replied.
     */
    public void setReplyTo(Annotation annotation) {
        // The license check runs first, so even clearing the link throws without reply support.
        if (!com.pspdfkit.internal.l0_2.j().l()) {
            throw new InvalidPSPDFKitLicenseException("Your current license doesn't allow creating annotation replies.");
        }

        if (annotation == replyTo) {
            return;
        }

        // Replies must be on the same page as the annotation they reply to.
        if (annotation != null && annotation.getPageIndex() != getPageIndex()) {
            throw new IllegalArgumentException(
                    "The annotation that this annotation replies to must have the same page index.");
        }

        // Remove existing link
        if (replyTo != null && replyListener != null) {
            replyTo.accessor.removeOnAnnotationUpdatedListener(replyListener);
            replyListener = null;
        }

        replyTo = annotation;
        if (annotation != null) {
            checkReplyDocument(internalDocument);
            replyListener = new AnnotationProvider.AnnotationUpdateListener() {
                @Override
                public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
                }

                @Override
                public void onAnnotationCreated(Annotation createdAnnotation) {
                    // The in-reply-to UUID is re-applied and pushed when the replied annotation is
                    // created. getUuid keeps its UUID stable, so this link stays consistent.
                    if (createdAnnotation != annotation) {
                        return;
                    }

                    checkReplyDocument(internalDocument);
                    Annotation.this.accessor.setInReplyToUuid(replyTo.getAccessor().getUuid());
                    Annotation.this.pushChangesToCore();
                }

                @Override
                public void onAnnotationUpdated(Annotation updatedAnnotation) {
                }

                @Override
                public void onAnnotationRemoved(Annotation removedAnnotation) {
                }
            };
            annotation.getAccessor().addOnAnnotationUpdatedListener(replyListener);
            // This is set and pushed right away, so an already attached reply is linked
            // immediately.
            accessor.setInReplyToUuid(replyTo.getAccessor().getUuid());
            pushChangesToCore();
        }
    }

    /**
     * Gets the blend mode of this annotation.
     *
     * @return blend mode indicating the annotation blend mode.
     **/
    public BlendMode getDisplayType() {
        return properties.get(23, BlendMode.class, BlendMode.NORMAL);
    }

    /**
     * Sets the date of the last modification of the annotation.
     */
    public void setModifiedDate(Date modifiedDate) {
        properties.put(8, modifiedDate);
    }

    /**
     * Gets the display index of this annotation, which is its Z-order.
     */
    public int getDisplayIndex() {
        return getZOrder();
    }

    /**
     * Sets the name property for the annotation.
     *
     * @param name The annotation's name.
     */
    public void setName(String name) {
        properties.put(2, name);
    }

    /**
     * Gets the list of group identifiers that this annotation belongs to.
     *
     * @return Null if annotation doesn't have a group. A list of integers otherwise.
     */
    public List<Integer> getGroupIds() {
        return properties.get(15, List.class);
    }

    /**
     * Gets the border effect of the annotation.
     *
     * @return Annotation effect.
     */
    @NonNull
    public EffectStyle getBorderEffect() {
        return properties.get(24, EffectStyle.class, EffectStyle.NO_EFFECT);
    }

}
