/*
 * Exposes the error label's view model to whatever holds this component.
 */
package com.garvatro.components.card.di.component

import com.garvatro.components.card.ui.component.errorlabel.ErrorLabelViewModel

interface ErrorLabelViewModelComponent {
    val errorLabelViewModel: ErrorLabelViewModel
}
