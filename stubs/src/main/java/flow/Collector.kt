// The same flow collector as flows.Collector under a second package name; callers use flows.Collector.
package flow

interface Collector : flows.Collector
