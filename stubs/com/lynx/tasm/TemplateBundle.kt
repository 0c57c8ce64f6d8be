// Stand-in for a decoded Lynx template: there is no Lynx engine, so no template is decoded or rendered.
package com.lynx.tasm

class TemplateBundle
