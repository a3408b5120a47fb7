/*
 * Error callback that receives the failing BandarDTO and a container string.
 */
package com.personal.bandar.app.interfaces;

import com.personal.bandar.app.dto.BandarDTO;

public interface ViewGroupErrorListener {
    void onError(BandarDTO bandarDTO, String container);
}
