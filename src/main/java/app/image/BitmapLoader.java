/*
 * Loads bitmaps for file paths on worker threads, puts each decoded result into the host's bitmap
 * cache and tracks which paths and index groups are still waiting. loadingThreads maps a path to
 * its thread, pendingIndices maps a path to the indices needing it, pathsByType maps an index to
 * the paths it waits on, and threads queues the unfinished threads. finishTask removes a finished
 * path from all of these, starts another queued thread and dispatches events when an index group
 * completes or nothing remains. cancelAll interrupts and clears everything; the bookkeeping
 * methods lock on host.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorretec.wpslib.system.OfficeContext;

import picture.PictureDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BitmapLoader {

	/**
	 * Supplies the view, services (bitmap cache, error handler), current index and event dispatch;
	 * its monitor guards the shared maps.
	 */
	public OfficeContext host;
	
	/**
	 * A path missing here was cancelled or already finished, which loadBitmap checks before
	 * publishing a result.
	 */
	public final HashMap loadingThreads;
    //path, indexes
	public final HashMap pendingIndices;
	//index, paths
    public final HashMap pathsByType;
    /**
     * Unfinished threads in queue order; finishTask starts the last one when no path is queued for
     * the current index.
     */
    public final ArrayList threads;

    public BitmapLoader(final OfficeContext cx) {
        this.host = cx;
        this.threads = new ArrayList();
        this.loadingThreads = new HashMap();
        this.pendingIndices = new HashMap();
        this.pathsByType = new HashMap();
    }

    /**
     * Format 3 decodes the file directly and format 2 goes through PictureDecoder with id, ext and
     * name; any other format leaves the bitmap null. A result for a path no longer registered, or
     * arriving when the host has no view, is dropped without calling finishTask, since cancelAll
     * has already cleared that path's bookkeeping.
     */
    public final synchronized void loadBitmap(final byte format, final String name, final String path, final int id, final int ext, final boolean silent) {
        Bitmap bitmap = null;
    	try {
            if (format == 3) {
        		bitmap = BitmapFactory.decodeFile(path);
        	} else if (format == 2) {
        		bitmap = PictureDecoder.decode(id, ext, name, path);
        	}
            if (this.host != null) {
                if (this.loadingThreads.get(path) == null) {
                    return;
                } else if (this.host.getView() == null) {
                	return;
                }
            }
        	if (bitmap != null) {
	    		final BitmapCache cache = this.host.getServices().getBitmapCache();
	    		cache.put(path, bitmap);
                // Finishing before dispatch means listeners already see isLoading(path) as false.
                this.finishTask(path);
                if (!silent) {
                    this.host.dispatch(-268435456, null);
                }
        	} else {
                // A null bitmap still finishes the task so the next queued thread gets started.
                finishTask(path);
        	}
        } catch (OutOfMemoryError e) {
        	final BitmapCache cache2 = this.host.getServices().getBitmapCache();
            // Frees cached bitmaps and retries while the cache holds any; with an empty cache the
            // error is reported and the task finished unless the path was cancelled.
            if (cache2.bitmaps.size() > 0) {
            	final BitmapCache cache3 = this.host.getServices().getBitmapCache();
                cache3.release();
                loadBitmap(format, name, path, id, ext, silent);
                return;
            }
            if (this.loadingThreads.get(path) == null) {
                return;
            }
            this.host.getServices().getErrorHandler().handle(false, e);
            finishTask(path);
        } catch (Exception e2) {
            // Same cancellation and view checks as the success path; otherwise the error is
            // reported as non-fatal and the task finished.
            if (this.host != null) {
                if (this.loadingThreads.get(path) == null) {
                    return;
                } else if (this.host.getView() == null) {
                    return;
                }
            }
            this.host.getServices().getErrorHandler().handle(false, e2);
            finishTask(path);
        }
    }
    
    /**
     * Locks both the loader and host, so it cannot run in the middle of loadBitmap or finishTask.
     */
    public final synchronized void cancelAll() {
        synchronized (host) {
            if (loadingThreads != null) {
                final Iterator<Thread> iterator = loadingThreads.values().iterator();
                while (iterator.hasNext()) {
                    try {
                        iterator.next().interrupt();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingThreads.clear();
                pendingIndices.clear();
                pathsByType.clear();
            }
        }
    }
    
    /**
     * True from the time a path is registered until finishTask or cancelAll removes it.
     */
    public final boolean isLoading(final String key) {
        synchronized (host) {
            return pendingIndices.containsKey(key);
        }
    }

    public final void finishTask(String path) {
        synchronized (host) {
            if (loadingThreads != null) {
                Thread task = (Thread) loadingThreads.remove(path);
                threads.remove(task);
                List<Integer> indices = (List) pendingIndices.remove(path);
                List<Integer> loadedImagePathIteration = null;
                int i = 0;
                // Drops the path from each index's list and collects the indices left with nothing
                // pending; e.g. with {1:[a,b], 2:[a]}, finishing a leaves {1:[b]} and collects
                // [2].
                for (; i < indices.size(); i++) {
                    int index = (Integer) indices.get(i);
                    List<String> list = (List) pathsByType.get(index);
                    list.remove(path);
                    if (list.size() == 0) {
                        pathsByType.remove(Integer.valueOf(index));
                        if (loadedImagePathIteration == null) {
                            loadedImagePathIteration = new ArrayList<>();
                        }
                        loadedImagePathIteration.add(Integer.valueOf(index));
                    }
                }

                // Prefers the first path queued for the index the host is showing, so visible
                // content loads first.
                if (threads.size() > 0) {
                    List<String> localPathList = (List) pathsByType.get(host.getCurrentIndex());
                    if (localPathList != null && localPathList.size() > 0) {
                        ((Thread) loadingThreads.get(localPathList.get(0))).start();
                    } else {
                        ((Thread) threads.get(threads.size() - 1)).start();
                    }
                }

                if (loadedImagePathIteration != null && loadedImagePathIteration.size() > 0) {
                    // An extra event is sent when the current index is among those completed, then
                    // event 27 carries the full list.
                    if (loadedImagePathIteration.contains(host.getCurrentIndex())) {
                        host.dispatch(536870922, null);
                    }
                    host.dispatch(27, loadedImagePathIteration);
                }
                // Event 26 with FALSE marks that no loads remain.
                if (loadingThreads.size() == 0) {
                    host.dispatch(26, Boolean.FALSE);
                }
            }
        }
    }
}
