// Stand-in for the network library's marker contract.
package org.chromium.net

interface c_2
