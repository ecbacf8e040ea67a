/*
 * Models a FILE-type annotation whose embedded file is reached through a FileAnnotationResource,
 * created only when the constructor gets a uuid. The icon name is read from the property map, with
 * "PushPin" as the fallback. Replies are not supported, and rectangle transforms are ignored.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.FileAnnotationResource;
import com.pspdfkit.internal.AnnotationPropertyMap;

import files.EmbeddedFile;

public class FileAnnotation extends Annotation {
    private FileAnnotationResource resource;

    public FileAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument, @Nullable String uuid) {
        super(properties, isFromDocument);

        // Without a uuid no resource is created, so getResource returns null.
        if (uuid != null) {
            resource = new FileAnnotationResource(this, uuid);
            getAccessor().setAnnotationResource(resource);
        }
    }

    /**
     * @return The file annotation icon.
     */
    @NonNull
    public String getIconName() {
        String iconName = this.properties.getString(4000);
        return iconName == null ? "PushPin" : iconName;
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.FILE;
    }

    @Override
    public boolean supportsReplies() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return super.isLocked();
    }

    @Override
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {}

    public EmbeddedFile getResource() {
        // The resource is read while holding this object's lock.
        synchronized (this) {
            return this.resource != null ? this.resource.getFile() : null;
        }
    }
}
