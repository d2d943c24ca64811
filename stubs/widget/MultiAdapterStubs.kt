// Stand-in for the widget library's marker contracts.
package widget

interface ViewAction

interface ViewHandler
