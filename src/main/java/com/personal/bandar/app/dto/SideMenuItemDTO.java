package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SideMenuItemDTO implements Serializable {

    /**
     * Every field stays null when absent, so renderers must handle missing colors and images.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    public String id;
    /**
     * Type of button default, image and image_text
     */
    public String type;
    /**
     * Text of the SideMenuItemDTO
     */
    public String title;

    /**
     *图片资源，如果没有，则缺省加载onlineOfflineIcon图片
     */
    public ImageDTO image;

    /**
     * Font Color for title
     */
    public String fontColor;

    /**
     * Background color for SideMenu item button
     */
    public String bgColorPressed;

    /**
     * Background color for SideMenu item button
     */
    public String bgColorReleased;

    /**
     * Background color for SideMenu item button
     */
    public String bgColorDisabled;

    /**
     * 图片资源，如果没有，则缺省加载onlineOfflineIcon图片
     */
    public ImageDTO imagePressed;

    /**
     * 挂载的事件，如果有多个的话执行顺序待定
     */
    public EventDTO[] events;

}
