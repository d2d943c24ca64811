// Stand-in for the UI library's menu handle.
package menus

interface MenuHandle
