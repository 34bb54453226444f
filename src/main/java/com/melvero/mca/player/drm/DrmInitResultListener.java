package com.melvero.mca.player.drm;

/**
 * DRM Authorization result listener
 *
 */
public interface DrmInitResultListener {
    /**
     * Invoked when the authorization operation is finished.
     *
     * @param resultCode one of:<br/>
     *      <ul>
     *          <li>
     *              <code> 0</code>, initialization has been successful.<br/>
     *          </li>
     *          <li>
     *              <code>-1</code>, error on initialization
     *          </li>
     *          <li>
     *              <code>-1000</code>, device rooted
     *          </li>
     *          <li>
     *              <code>-1001</code>, device not secure
     *          </li>
     *      </ul>
     */
    public void onResult(int resultCode);
}
