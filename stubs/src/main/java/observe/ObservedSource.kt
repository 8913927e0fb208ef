// Stand-in for an observed source that SuspendActionRunner kind 3 only null-checks.
package observe

class ObservedSource
