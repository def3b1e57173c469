
sample.Shape	"nameRtitle"sizes8@Rsizesbody">
weight4
.type.googleapis.com/google.protobuf.Int32Value*
sample.proto0