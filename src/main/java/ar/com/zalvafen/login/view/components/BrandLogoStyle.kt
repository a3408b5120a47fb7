/*
 * Chooses which logo drawable BrandLogo renders.
 */
package ar.com.zalvafen.login.view.components

enum class BrandLogoStyle {
    COLORED, WHITE
}
