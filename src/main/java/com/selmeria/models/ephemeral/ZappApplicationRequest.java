/*
 * Application submission holding a completed value and the application data; toString prints both,
 * using the data's own toString.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.models.persistent.zappapplication.ZappApplicationData;

public class ZappApplicationRequest {

    public Integer completed;
    public ZappApplicationData data;

    @Override
    public String toString() {
        return "ZappApplicationRequest{" +
                       "completed=" + completed +
                       ", data=" + data +
                       '}';
    }
}
