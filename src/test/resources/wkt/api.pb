
sample.DrawingL
Draw type.googleapis.com/sample.Shape" type.googleapis.com/sample.Shape(Z
Watch)type.googleapis.com/google.protobuf.Empty" type.googleapis.com/sample.Shape(8"v1*
sample.proto2$
google.storage.AccessControlacls8