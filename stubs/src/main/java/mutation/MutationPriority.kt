// Stand-in for Compose's MutatePriority (renamed mutation.MutationPriority).
package mutation

enum class MutationPriority { Default, UserInput, PreventUserInput }
