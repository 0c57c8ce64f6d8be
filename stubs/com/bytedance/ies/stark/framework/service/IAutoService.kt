// Stand-in for the hybrid dev tool: marker of a service the tool finds on its own.
package com.bytedance.ies.stark.framework.service

interface IAutoService
