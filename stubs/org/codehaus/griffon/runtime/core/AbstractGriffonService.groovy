// Stand-in for the Griffon runtime's service base class (no registry serves that runtime).
package org.codehaus.griffon.runtime.core

abstract class AbstractGriffonService {
}
