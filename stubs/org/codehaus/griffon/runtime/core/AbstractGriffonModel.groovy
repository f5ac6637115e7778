// Stand-in for the Griffon runtime's model base class (no registry serves that runtime).
package org.codehaus.griffon.runtime.core

abstract class AbstractGriffonModel {
}
