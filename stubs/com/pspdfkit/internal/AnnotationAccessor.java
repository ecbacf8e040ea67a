package com.pspdfkit.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.internal.jni.NativeAnnotation;
import com.pspdfkit.internal.jni.NativeAnnotationManager;
import com.pspdfkit.internal.jni.NativeResourceManager;
import com.pspdfkit.utils.EdgeInsets;

import java.util.List;

import actions.Action;
import actions.ActionTrigger;
import annotations.Annotation;
import annotations.AnnotationProvider;
import tools.AnnotationToolVariant;

/**
 * Stand-in for the PDF SDK's internal annotation accessor (the SDK is not served): the internal
 * side of an annotation, which the annotation implements itself.
 */
public interface AnnotationAccessor {
    void addOnAnnotationPropertyChangeListener(OnAnnotationPropertyChangeListener listener);
    void removeOnAnnotationPropertyChangeListener(OnAnnotationPropertyChangeListener listener);
    void addOnAnnotationUpdatedListener(AnnotationProvider.AnnotationUpdateListener listener);
    void removeOnAnnotationUpdatedListener(AnnotationProvider.AnnotationUpdateListener listener);
    void adjustBoundsForRotation(float scale);
    void clearModified();
    void clearTextShouldFit();
    void ensureAnnotationCanBeAttachedToDocument(InternalDocument document);
    Action getAction();
    void setAction(Action action);
    Action getAdditionalAction(ActionTrigger actionTrigger);
    AdditionalActions getAdditionalActions();
    void setAdditionalAction(ActionTrigger actionTrigger, Action action);
    String getAdditionalData(String key);
    void setAdditionalData(String key, String value, boolean append);
    AnnotationResource getAnnotationResource();
    void setAnnotationResource(AnnotationResource resource);
    RectF getContentSize(RectF out);
    void setContentSize(RectF size, boolean alwaysKeepOrientation);
    Annotation getCopy();
    Integer getDetachedAnnotationLookupKey();
    void setDetachedAnnotationLookupKey(Integer lookupKey, NativeAnnotationManager nativeManager);
    EdgeInsets getEdgeInsets();
    void setEdgeInsets(EdgeInsets edgeInsets);
    String getInReplyToUuid();
    void setInReplyToUuid(String uuid);
    InternalDocument getInternalDocument();
    NativeAnnotation getNativeAnnotation();
    NativeAnnotation requireNativeAnnotation();
    NativeAnnotationManager getNativeAnnotationManager();
    NativeResourceManager getNativeResourceManager();
    int getPageRotation();
    boolean needsFlippedContentSize();
    AnnotationPropertyMap getProperties();
    void setProperties(AnnotationPropertyMap storage);
    List<Quadrilateral> getQuadrilaterals();
    void setQuadrilaterals(List<Quadrilateral> quadrilaterals);
    int getRotation();
    void setRotation(int inDegrees);
    SoundAnnotationState getSoundAnnotationState();
    void setSoundAnnotationState(SoundAnnotationState state);
    boolean getTextShouldFit();
    void setTextShouldFit(boolean shouldFit);
    String getUuid();
    AnnotationToolVariant getVariant();
    void setVariant(AnnotationToolVariant variant);
    boolean hasInstantComments();
    void markAsInstantCommentRoot();
    boolean needsSyncingWithCore();
    void notifyAnnotationCreated();
    void notifyAnnotationRemoved();
    void notifyAnnotationUpdated();
    void onAttachToDocument(InternalDocument document, NativeAnnotationHolder nativeHolder, boolean registerInternalTransaction);
    void onDetachedFromDocument();
    void prepareForCopy();
    void setIsSignature(boolean isSignature);
    void setPageIndex(int pageIndex);
    void setPointsWithoutCoreSync(List<PointF> points);
    void synchronizeFromNativeObjectIfAttached();
    boolean synchronizeToNativeObjectIfAttached();
    boolean synchronizeToNativeObjectIfAttached(boolean invokesDocumentChange);
    boolean synchronizeToNativeObjectIfAttached(boolean invokesDocumentChange, boolean fromInkDrawer);
}
