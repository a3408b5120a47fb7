/*
 * Kinds of menu row; the adapter maps each one to its own view type and holder.
 */
package ar.com.zalvafen.galnorix.view.menu

enum class MenuType {
    TITLE,
    ITEM,
    LOGOUT,
    APP_INFO
}
