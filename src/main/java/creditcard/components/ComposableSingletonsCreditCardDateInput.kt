/*
 * Defines one top-level composable lambda that draws the inputIcon drawable as an Icon tinted with
 * AppColors.brass2.
 */
package creditcard.components

import androidx.compose.material3.Icon

import ui.theme.AppColors

import androidx.compose.runtime.Composable

import androidx.compose.ui.res.painterResource

import app.res.DrawableIds

internal val dateInputLambda: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(DrawableIds.inputIcon),
            contentDescription = "",
            tint = AppColors.brass2
        )
    }
