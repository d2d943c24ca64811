// Stand-in for the UI library's action-mode handle.
package modes

interface ActionModeHandle
