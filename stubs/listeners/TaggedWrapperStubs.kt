// Stand-in for the consent library's form-show contract (outside code).
package listeners

import consent.FormPresenter

interface FormLoadListener {
    fun showConsentForm(form: FormPresenter)
}
