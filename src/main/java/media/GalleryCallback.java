/*
 * Called by MediaGalleryLoader on the UI thread after albums is replaced.
 */
package media;

public interface GalleryCallback{
	public void onAlbumsLoaded();
}
