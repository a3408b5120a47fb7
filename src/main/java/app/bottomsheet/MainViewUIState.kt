/*
 * Groups eleven view model references into a single value. None of them has a default, so every
 * one must be supplied when the object is built.
 */
package app.bottomsheet

import app.dashboard.products.CopperProductAndServicesViewModel
import app.dashboard.products.HomeProductsAndServicesViewModel
import app.dashboard.products.PlanViewModel
import benefit.viewmodel.BenefitViewModel
import dashboard.start.StartCopperViewModel
import dashboard.start.StartFwaViewModel
import dashboard.start.StartHomeViewModel
import dashboard.start.StartMobileViewModel
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import quickaccess.viewmodel.MainViewModel
import transactional.TransactionViewModel

/**
 * Unlike the other state types here, it is not Parcelable, so it cannot be written to a Parcel.
 * Its generated equals and hashCode compare the held view models through their own equals.
 */
data class MainViewUIState(
    val mainViewModel: MainViewModel,
    val homeViewModel: StartHomeViewModel,
    val mobileViewModel: StartMobileViewModel,
    val copperViewModel: StartCopperViewModel,
    val fwaViewModel: StartFwaViewModel,
    val bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    val transactionViewModel: TransactionViewModel,
    val benefitViewModel: BenefitViewModel,
    val copperProductAndServicesViewModel: CopperProductAndServicesViewModel,
    val homeProductsAndServicesViewModel: HomeProductsAndServicesViewModel,
    val planViewModel: PlanViewModel
)
