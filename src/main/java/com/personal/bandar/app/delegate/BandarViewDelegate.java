/*
 * Callbacks a view layer implements so request handling can render single or multi containers, add
 * their components, start or restart the activity with a parsed response, and report request
 * progress.
 */
package com.personal.bandar.app.delegate;

import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ResponseDTO;

public interface BandarViewDelegate {

  void setSingleContainer(ContainerDTO contaierDTO);
  void setMultiContainer(ContainerDTO contaierDTO);

  void restartBandarActivity(String urlApi, ResponseDTO responseDTO, String base_object);
  void startNewBandarActivity(String urlApi, ResponseDTO responseDTO, String base_object );

  void onRequestFinishOk(String tag);
  void onRequestFinishFail(String msg, int code);
  void onRequestStart();
  void addContainerComponents(ContainerDTO contaierDTO);
}
