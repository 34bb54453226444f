package com.telvinex.OSMPPlayer;

/**
 * Client-side DVR window control on the player.
 */
public interface VOCommonPlayerClientDVR {
  /**
   * Enable client side DVR support.
   * @param start
   *        start offset
   * @param end
   *        end offset
   * @return the result code
   */
  VOOSMPType.VO_OSMP_RETURN_CODE enableClientSideDVR(long start ,long end);

  /**
   * Disable client side DVR support.
   * @return the result code
   */
  VOOSMPType.VO_OSMP_RETURN_CODE disableClientSideDVR();
}
