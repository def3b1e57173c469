
sample.Color
COLOR_UNSPECIFIEDJ
REDA

deprecated3
-type.googleapis.com/google.protobuf.BoolValueB
allow_alias3
-type.googleapis.com/google.protobuf.BoolValue"
sample.proto(